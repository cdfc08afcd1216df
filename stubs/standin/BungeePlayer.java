// Stand-in for the BungeeCord proxy's player connection (the ProxiedPlayer it hands to plugins).
// Messages print as "[msg <name>] text", kicks as "[kick <name>] reason", plugin messages as
// "[data <name>] <channel> <hex bytes>". Permissions: operators (runner word "op") have all, otherwise
// what was set with setPermission.
package standin;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.ServerConnectRequest;
import net.md_5.bungee.api.SkinConfiguration;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.score.Scoreboard;

/**
 * Calls into the proxy run on the caller's thread, so a connect or disconnect finishes, events
 * included, before the method returns, and most client settings throw
 * UnsupportedOperationException instead of reporting what a client sent.
 */
public class BungeePlayer implements ProxiedPlayer {
    private final BungeeProxy proxy;
    private final BungeePending pending;
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private final Set<String> groups = ConcurrentHashMap.newKeySet();
    private String displayName;
    private ServerInfo reconnectServer;
    volatile BungeeServer server;

    BungeePlayer(BungeeProxy proxy, BungeePending pending) {
        this.proxy = proxy;
        this.pending = pending;
        this.displayName = pending.getName();
    }

    /** Closes the connection without a kick message and fires the disconnect event. */
    void close() {
        pending.connected = false;
        proxy.remove(this);
    }

    @Override
    public String getName() {
        return pending.getName();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public void sendMessage(String message) {
        proxy.print("msg", getName(), BungeeProxy.plain(message));
    }

    @Override
    public void sendMessages(String... messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    @Override
    public void sendMessage(BaseComponent... message) {
        proxy.print("msg", getName(), BungeeProxy.plain(message));
    }

    @Override
    public void sendMessage(BaseComponent message) {
        sendMessage(new BaseComponent[]{message});
    }

    @Override
    public void sendMessage(ChatMessageType position, BaseComponent... message) {
        // The position is ignored, so action-bar and system messages print the same way as chat.
        sendMessage(message);
    }

    @Override
    public void sendMessage(ChatMessageType position, BaseComponent message) {
        sendMessage(message);
    }

    @Override
    public void sendMessage(UUID sender, BaseComponent... message) {
        sendMessage(message);
    }

    @Override
    public void sendMessage(UUID sender, BaseComponent message) {
        sendMessage(message);
    }

    @Override
    public Collection<String> getGroups() {
        return Collections.unmodifiableSet(groups);
    }

    @Override
    public void addGroups(String... names) {
        // Only the names are recorded; BungeeCord also grants each permission the configuration
        // lists for an added group, and takes those permissions back in removeGroups.
        groups.addAll(Arrays.asList(names));
    }

    @Override
    public void removeGroups(String... names) {
        groups.removeAll(Arrays.asList(names));
    }

    @Override
    public boolean hasPermission(String permission) {
        // No PermissionCheckEvent is fired, so plugins listening for it cannot change the answer
        // as they can in BungeeCord.
        return proxy.ops.contains(getName().toLowerCase(Locale.ROOT)) || permissions.contains(permission);
    }

    @Override
    public void setPermission(String permission, boolean value) {
        if (value) {
            permissions.add(permission);
        } else {
            permissions.remove(permission);
        }
    }

    @Override
    public Collection<String> getPermissions() {
        return Collections.unmodifiableCollection(new ArrayList<>(permissions));
    }

    @Override
    public InetSocketAddress getAddress() {
        return pending.getAddress();
    }

    @Override
    public SocketAddress getSocketAddress() {
        return pending.getSocketAddress();
    }

    @Override
    public void disconnect(String reason) {
        disconnect(TextComponent.fromLegacyText(reason));
    }

    @Override
    public void disconnect(BaseComponent... reason) {
        if (!pending.connected) {
            return;
        }
        proxy.print("kick", getName(), BungeeProxy.plain(reason));
        close();
    }

    @Override
    public void disconnect(BaseComponent reason) {
        disconnect(new BaseComponent[]{reason});
    }

    @Override
    public boolean isConnected() {
        return pending.connected;
    }

    @Override
    public Unsafe unsafe() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public void connect(ServerInfo target) {
        connect(target, ServerConnectEvent.Reason.PLUGIN);
    }

    @Override
    public void connect(ServerInfo target, ServerConnectEvent.Reason reason) {
        proxy.connect(this, target, reason);
    }

    @Override
    public void connect(ServerInfo target, Callback<Boolean> callback) {
        connect(target, callback, ServerConnectEvent.Reason.PLUGIN);
    }

    @Override
    public void connect(ServerInfo target, Callback<Boolean> callback, ServerConnectEvent.Reason reason) {
        // The callback runs before this method returns, with true only when the player's server
        // changed, so a cancelled connect or one to the current server gives false; BungeeCord
        // calls it once the connection attempt ends.
        ServerInfo before = server == null ? null : server.getInfo();
        proxy.connect(this, target, reason);
        ServerInfo after = server == null ? null : server.getInfo();
        callback.done(after != before, null);
    }

    @Override
    public void connect(ServerConnectRequest request) {
        throw BungeeProxy.unsupported();
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public int getPing() {
        // Fixed at 0 instead of a measured round trip.
        return 0;
    }

    @Override
    public void sendData(String channel, byte[] data) {
        proxy.print("data", getName(), channel + " " + HexFormat.of().formatHex(data));
    }

    @Override
    public PendingConnection getPendingConnection() {
        return pending;
    }

    @Override
    public void chat(String message) {
        proxy.print("forward", getName(), message);
    }

    @Override
    public ServerInfo getReconnectServer() {
        return reconnectServer;
    }

    @Override
    public void setReconnectServer(ServerInfo server) {
        this.reconnectServer = server;
    }

    @Override
    public String getUUID() {
        return pending.getUUID();
    }

    @Override
    public UUID getUniqueId() {
        return pending.getUniqueId();
    }

    @Override
    public Locale getLocale() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public byte getViewDistance() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public ChatMode getChatMode() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public boolean hasChatColors() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public SkinConfiguration getSkinParts() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public MainHand getMainHand() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public void setTabHeader(BaseComponent header, BaseComponent footer) {
        throw BungeeProxy.unsupported();
    }

    @Override
    public void setTabHeader(BaseComponent[] header, BaseComponent[] footer) {
        throw BungeeProxy.unsupported();
    }

    @Override
    public void resetTabHeader() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public void sendTitle(Title title) {
        throw BungeeProxy.unsupported();
    }

    @Override
    public boolean isForgeUser() {
        return false;
    }

    @Override
    public Map<String, String> getModList() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public Scoreboard getScoreboard() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public String toString() {
        return getName();
    }
}
