/*
 * Presents a BungeeCord PendingConnection, a login that has not finished, as a ProxiedPlayer, so
 * code written for players can take it. Identity, address, connection state, disconnect and unsafe
 * go straight to the wrapped connection. Some queries answer as a player with nothing yet:
 * getServer and getReconnectServer return null, groups, permissions and mod list are empty, and
 * hasPermission and isForgeUser return false. Every other method that would need a joined player
 * throws UnsupportedOperationException from notJoined. A caller must therefore catch that
 * exception or avoid messaging, connecting, titles, tab headers, scoreboard and client settings
 * until the player has joined.
 */
package welsara;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.ServerConnectRequest;
import net.md_5.bungee.api.SkinConfiguration;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.score.Scoreboard;

import org.jetbrains.annotations.NotNull;

public final class PendingConnectionPlayer implements ProxiedPlayer {
   private final PlatformPlugin plugin;
   private final PendingConnection connection;

   public PendingConnectionPlayer(@NotNull PlatformPlugin plugin, @NotNull PendingConnection connection) {
      this.plugin = plugin;
      this.connection = connection;
   }

   /**
    * A new exception is made on each call, so its stack trace points at the method that was
    * called.
    */
   private static UnsupportedOperationException notJoined() {
      return new UnsupportedOperationException("The player has not joined yet");
   }

   @Override
   public String getName() {
      return this.connection.getName();
   }

   @Override
   public String getDisplayName() {
      // Before joining there is no display name, so the login name serves as one.
      return this.connection.getName();
   }

   @Override
   public String getUUID() {
      return this.connection.getUUID();
   }

   @Override
   public UUID getUniqueId() {
      return this.connection.getUniqueId();
   }

   @Override
   public PendingConnection getPendingConnection() {
      return this.connection;
   }

   @Override
   public InetSocketAddress getAddress() {
      return this.connection.getAddress();
   }

   @Override
   public SocketAddress getSocketAddress() {
      return this.connection.getSocketAddress();
   }

   @Override
   public boolean isConnected() {
      return this.connection.isConnected();
   }

   @Override
   public void disconnect(String reason) {
      // The three disconnect forms go to the connection, so a login can still be refused with a
      // reason.
      this.connection.disconnect(reason);
   }

   @Override
   public void disconnect(BaseComponent... reason) {
      this.connection.disconnect(reason);
   }

   @Override
   public void disconnect(BaseComponent reason) {
      this.connection.disconnect(reason);
   }

   @Override
   public Unsafe unsafe() {
      return this.connection.unsafe();
   }

   @Override
   public Server getServer() {
      // Callers must allow a null server here and from getReconnectServer.
      return null;
   }

   @Override
   public ServerInfo getReconnectServer() {
      return null;
   }

   @Override
   public Collection<String> getGroups() {
      return Collections.emptyList();
   }

   @Override
   public Collection<String> getPermissions() {
      return Collections.emptyList();
   }

   @Override
   public boolean hasPermission(String permission) {
      // Every permission check is denied, so permission-gated code treats a pending login as
      // having none.
      return false;
   }

   @Override
   public boolean isForgeUser() {
      return false;
   }

   @Override
   public Map<String, String> getModList() {
      return Collections.emptyMap();
   }

   @Override
   public void setDisplayName(String name) {
      // Setting a display name throws rather than being stored anywhere.
      throw notJoined();
   }

   @Override
   public void sendMessage(String message) {
      throw notJoined();
   }

   @Override
   public void sendMessages(String... messages) {
      throw notJoined();
   }

   @Override
   public void sendMessage(BaseComponent... message) {
      throw notJoined();
   }

   @Override
   public void sendMessage(BaseComponent message) {
      throw notJoined();
   }

   @Override
   public void sendMessage(ChatMessageType position, BaseComponent... message) {
      throw notJoined();
   }

   @Override
   public void sendMessage(ChatMessageType position, BaseComponent message) {
      throw notJoined();
   }

   @Override
   public void sendMessage(UUID sender, BaseComponent... message) {
      throw notJoined();
   }

   @Override
   public void sendMessage(UUID sender, BaseComponent message) {
      throw notJoined();
   }

   @Override
   public void addGroups(String... groups) {
      throw notJoined();
   }

   @Override
   public void removeGroups(String... groups) {
      throw notJoined();
   }

   @Override
   public void setPermission(String permission, boolean value) {
      throw notJoined();
   }

   @Override
   public void connect(ServerInfo target) {
      throw notJoined();
   }

   @Override
   public void connect(ServerInfo target, ServerConnectEvent.Reason reason) {
      throw notJoined();
   }

   @Override
   public void connect(ServerInfo target, Callback<Boolean> callback) {
      throw notJoined();
   }

   @Override
   public void connect(ServerInfo target, Callback<Boolean> callback, ServerConnectEvent.Reason reason) {
      throw notJoined();
   }

   @Override
   public void connect(ServerConnectRequest request) {
      throw notJoined();
   }

   @Override
   public int getPing() {
      // Ping, locale, view distance, chat and skin settings, and main hand all throw, since the
      // client has not sent them yet.
      throw notJoined();
   }

   @Override
   public void sendData(String channel, byte[] data) {
      throw notJoined();
   }

   @Override
   public void chat(String message) {
      throw notJoined();
   }

   @Override
   public void setReconnectServer(ServerInfo server) {
      throw notJoined();
   }

   @Override
   public Locale getLocale() {
      throw notJoined();
   }

   @Override
   public byte getViewDistance() {
      throw notJoined();
   }

   @Override
   public ChatMode getChatMode() {
      throw notJoined();
   }

   @Override
   public boolean hasChatColors() {
      throw notJoined();
   }

   @Override
   public SkinConfiguration getSkinParts() {
      throw notJoined();
   }

   @Override
   public MainHand getMainHand() {
      throw notJoined();
   }

   @Override
   public void setTabHeader(BaseComponent header, BaseComponent footer) {
      throw notJoined();
   }

   @Override
   public void setTabHeader(BaseComponent[] header, BaseComponent[] footer) {
      throw notJoined();
   }

   @Override
   public void resetTabHeader() {
      throw notJoined();
   }

   @Override
   public void sendTitle(Title title) {
      throw notJoined();
   }

   @Override
   public Scoreboard getScoreboard() {
      throw notJoined();
   }
}
