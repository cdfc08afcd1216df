// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.event.player;

import com.velocitypowered.api.event.ResultedEvent;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.util.Optional;

/** Fired before a player connects to a server; the result may deny or redirect the connection. */
public final class ServerPreConnectEvent implements ResultedEvent<ServerPreConnectEvent.ServerResult> {
    private final Player player;
    private ServerResult result;

    public ServerPreConnectEvent(Player player, RegisteredServer originalServer) {
        this.player = player;
        // The original server lives only in the result; Velocity's event also keeps it for
        // getOriginalServer.
        this.result = ServerResult.allowed(originalServer);
    }

    public Player getPlayer() {
        return player;
    }

    @Override
    public ServerResult getResult() {
        return result;
    }

    @Override
    public void setResult(ServerResult result) {
        this.result = result;
    }

    public static final class ServerResult implements ResultedEvent.Result {
        private static final ServerResult DENIED = new ServerResult(null);
        private final RegisteredServer server;

        private ServerResult(RegisteredServer server) {
            this.server = server;
        }

        @Override
        public boolean isAllowed() {
            return server != null;
        }

        public Optional<RegisteredServer> getServer() {
            return Optional.ofNullable(server);
        }

        public static ServerResult allowed(RegisteredServer server) {
            if (server == null) {
                throw new NullPointerException("server");
            }
            return new ServerResult(server);
        }

        public static ServerResult denied() {
            return DENIED;
        }
    }
}
