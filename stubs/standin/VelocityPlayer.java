// Stand-in for a player connected to the Velocity proxy (part of the Velocity stand-in host; no registry serves it).
package standin;

import com.velocitypowered.api.network.ProtocolVersion;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.messages.ChannelIdentifier;
import com.velocitypowered.api.proxy.server.ServerInfo;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.UUID;

import net.kyori.adventure.text.Component;

final class VelocityPlayer implements Player {
    private final VelocityProxy proxy;
    private final String username;
    private final UUID uuid;
    private final InetSocketAddress address;
    private boolean active = true;
    volatile VelocityProxy.Server current;

    VelocityPlayer(VelocityProxy proxy, String username, String ip) {
        this.proxy = proxy;
        this.username = username;
        // an offline-mode proxy derives the id from the name
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + username).getBytes(StandardCharsets.UTF_8));
        this.address = new InetSocketAddress(ip, 50000 + Math.floorMod(username.hashCode(), 10000));
    }

    /** Marks the player gone; true the first time only. */
    synchronized boolean leave() {
        boolean was = active;
        active = false;
        return was;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public InetSocketAddress getRemoteAddress() {
        return address;
    }

    @Override
    public synchronized boolean isActive() {
        return active;
    }

    @Override
    public Optional<ServerConnection> getCurrentServer() {
        VelocityProxy.Server server = current;
        if (server == null) {
            return Optional.empty();
        }
        return Optional.of(new ServerConnection() {
            @Override
            public ServerInfo getServerInfo() {
                return server.getServerInfo();
            }
        });
    }

    @Override
    public ProtocolVersion getProtocolVersion() {
        return ProtocolVersion.MINECRAFT_1_21;
    }

    @Override
    public boolean hasPermission(String permission) {
        // Every permission gives the same answer here, true only for names added with the op word.
        // Velocity asks the player's permission provider, which by default answers false for an
        // undefined permission.
        return proxy.isOp(username);
    }

    @Override
    public void sendMessage(Component message) {
        proxy.print("msg " + username, VelocityProxy.plain(message));
    }

    @Override
    public void disconnect(Component reason) {
        proxy.disconnect(this, VelocityProxy.plain(reason));
    }

    @Override
    public boolean sendPluginMessage(ChannelIdentifier identifier, byte[] data) {
        StringBuilder shown = new StringBuilder();
        for (byte b : data) {
            shown.append(b >= 32 && b < 127 ? (char) b : '.');
        }
        proxy.print("pluginmsg " + username, identifier.getId() + " (" + data.length + " bytes) " + shown);
        return true;
    }

    @Override
    public String toString() {
        return username;
    }
}
