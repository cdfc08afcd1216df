// Stand-in for the BungeeCord proxy's connection from a player to a back-end server (the Server that
// ProxiedPlayer.getServer() returns).
package standin;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.Server;

public class BungeeServer implements Server {
    private final ServerInfo info;

    BungeeServer(ServerInfo info) {
        this.info = info;
    }

    @Override
    public ServerInfo getInfo() {
        return info;
    }

    @Override
    public void sendData(String channel, byte[] data) {
        info.sendData(channel, data);
    }

    @Override
    public InetSocketAddress getAddress() {
        return info.getAddress();
    }

    @Override
    public SocketAddress getSocketAddress() {
        return info.getSocketAddress();
    }

    @Override
    public void disconnect(String reason) {
        // Disconnecting throws in this stub, whereas BungeeCord closes the connection.
        throw BungeeProxy.unsupported();
    }

    @Override
    public void disconnect(BaseComponent... reason) {
        throw BungeeProxy.unsupported();
    }

    @Override
    public void disconnect(BaseComponent reason) {
        throw BungeeProxy.unsupported();
    }

    @Override
    public boolean isConnected() {
        // Fixed at true, while BungeeCord reports whether the link is still open.
        return true;
    }

    @Override
    public Unsafe unsafe() {
        throw BungeeProxy.unsupported();
    }
}
