// Stand-in for the BungeeCord proxy's pending (logging-in) connection: the PendingConnection a client has
// before and after login. A denial before login prints "[deny <name>] <reason>".
package standin;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.connection.PendingConnection;

/**
 * The client's protocol version and virtual host come from the proxy and its one listener, not
 * from a client handshake.
 */
public class BungeePending implements PendingConnection {
    private final BungeeProxy proxy;
    private final String name;
    private final InetSocketAddress address;
    private UUID uuid;
    private boolean onlineMode;
    volatile boolean connected = true;
    volatile BungeePlayer player;

    BungeePending(BungeeProxy proxy, String name, InetSocketAddress address) {
        this.proxy = proxy;
        this.name = name;
        this.address = address;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Refuses the login (before the player exists). */
    void deny(BaseComponent... reason) {
        if (!connected) {
            return;
        }
        connected = false;
        String text = reason == null ? proxy.getTranslation("kick_message") : BungeeProxy.plain(reason);
        proxy.print("deny", name, text);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getVersion() {
        return proxy.getProtocolVersion();
    }

    @Override
    public InetSocketAddress getVirtualHost() {
        return (InetSocketAddress) getListener().getSocketAddress();
    }

    @Override
    public ListenerInfo getListener() {
        return proxy.listener;
    }

    @Override
    public String getUUID() {
        return uuid.toString().replace("-", "");
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public void setUniqueId(UUID uuid) {
        // Only the login state is checked; BungeeCord also rejects this change while online mode
        // is on.
        if (player != null) {
            throw new IllegalStateException("Can only set uuid while state is username");
        }
        this.uuid = uuid;
    }

    @Override
    public boolean isOnlineMode() {
        return onlineMode;
    }

    @Override
    public void setOnlineMode(boolean onlineMode) {
        this.onlineMode = onlineMode;
    }

    @Override
    public boolean isLegacy() {
        return false;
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
    public void disconnect(String reason) {
        disconnect(TextComponent.fromLegacyText(reason));
    }

    @Override
    public void disconnect(BaseComponent... reason) {
        if (player != null) {
            player.disconnect(reason);
        } else {
            deny(reason);
        }
    }

    @Override
    public void disconnect(BaseComponent reason) {
        disconnect(new BaseComponent[]{reason});
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public Unsafe unsafe() {
        throw BungeeProxy.unsupported();
    }
}
