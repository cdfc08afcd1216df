/*
 * Wraps a BungeeCord CommandSender as a plug-in Sender and looks it up through the inherited
 * reference on every call. Player-only data comes from ProxiedPlayer only when the sender was a
 * player at construction: the uuid, the connected server, the address and the plugin-message
 * channel. Otherwise calls give NIL_UUID, null or do nothing.
 */
package welsara;

import java.net.InetSocketAddress;
import java.util.UUID;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.connection.Server;

public class BungeeSender extends HostSender {
   public BungeeSender(CommandSender sender) {
      super(sender, sender.getName(), sender instanceof ProxiedPlayer);
   }

   @Override
   public void sendMessage(String message) {
      CommandSender sender = (CommandSender)this.reference.get();
      if (sender != null && !message.isEmpty()) {
         // Legacy colour codes in the text are converted to chat components. Empty text, or a
         // sender that is gone, sends nothing.
         sender.sendMessage(TextComponent.fromLegacyText(message));
      }
   }

   @Override
   public boolean isOnline() {
      Object sender = this.reference.get();
      // A player counts as online only while still connected. Any other sender counts as online
      // while the reference still holds it.
      return this.player ? sender != null && ((ProxiedPlayer)sender).isConnected() : sender != null;
   }

   @Override
   public boolean hasPermission(String permission) {
      CommandSender sender = (CommandSender)this.reference.get();
      // A null permission counts as granted.
      return permission == null || sender != null && sender.hasPermission(permission);
   }

   @Override
   public UUID getUniqueId() {
      Object sender = this.reference.get();
      // Non-players, and players that are gone, get NIL_UUID.
      return this.player && sender != null ? ((ProxiedPlayer)sender).getUniqueId() : NIL_UUID;
   }

   @Override
   public String getServerName() {
      Object sender = this.reference.get();
      Server server = this.player && sender != null ? ((ProxiedPlayer)sender).getServer() : null;
      // Null when the sender is not a player, is gone, or has no current server.
      return server != null ? server.getInfo().getName() : null;
   }

   @Override
   public String getIp() {
      Object sender = this.reference.get();
      InetSocketAddress address = this.player && sender != null ? ((ProxiedPlayer)sender).getAddress() : null;
      return address != null ? address.getAddress().getHostAddress() : null;
   }

   @Override
   public void sendPluginMessage(String channel, byte[] data) {
      Object sender = this.reference.get();
      // Data goes out on the given channel only for a player that is still referenced.
      if (this.player && sender != null) {
         ((ProxiedPlayer)sender).sendData(channel, data);
      }
   }
}
