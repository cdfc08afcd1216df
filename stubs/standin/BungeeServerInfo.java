// Stand-in for the BungeeCord proxy's configured back-end servers (ServerInfo); the runner's proxy has
// "lobby" and "survival". Plugin messages sent to a server print as "[data server:<name>] <channel> <hex>".
package standin;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HexFormat;
import java.util.List;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;

public class BungeeServerInfo implements ServerInfo {
    private final BungeeProxy proxy;
    private final String name;
    private final InetSocketAddress address;

    BungeeServerInfo(BungeeProxy proxy, String name, InetSocketAddress address) {
        this.proxy = proxy;
        this.name = name;
        this.address = address;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public InetSocketAddress getAddress() {
        return address;
    }

    @Override
    public SocketAddress getSocketAddress() {
        return address;
    }

    @Override
    public Collection<ProxiedPlayer> getPlayers() {
        List<ProxiedPlayer> here = new ArrayList<>();
        for (ProxiedPlayer player : proxy.getPlayers()) {
            if (player.getServer() != null && player.getServer().getInfo() == this) {
                here.add(player);
            }
        }
        return here;
    }

    @Override
    public String getMotd() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public boolean isRestricted() {
        return false;
    }

    @Override
    public String getPermission() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public boolean canAccess(CommandSender sender) {
        return true;
    }

    @Override
    public void sendData(String channel, byte[] data) {
        sendData(channel, data, true);
    }

    @Override
    public boolean sendData(String channel, byte[] data, boolean queue) {
        // Prints the bytes and always returns true; BungeeCord sends them through a player on this
        // server and, when none is there, queues them if queue is set and returns false.
        proxy.print("data", "server:" + name, channel + " " + HexFormat.of().formatHex(data));
        return true;
    }

    @Override
    public void ping(Callback<ServerPing> callback) {
        throw BungeeProxy.unsupported();
    }

    @Override
    public String toString() {
        return name;
    }
}
