/*
 * Wraps a Bukkit CommandSender as a plug-in Sender and reads it through the inherited reference on
 * every call. Once that reference is empty, calls give null, NIL_UUID or do nothing. Player-only
 * data (uuid, address, plugin messages) is used only when the sender was a Player at construction.
 */
package welsara;

import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BukkitSender extends HostSender {
   private final BukkitPlugin plugin;

   public BukkitSender(BukkitPlugin plugin, CommandSender sender) {
      super(sender, sender.getName(), sender instanceof Player);
      this.plugin = plugin;
   }

   @Override
   public void sendMessage(String message) {
      CommandSender sender = (CommandSender)this.reference.get();
      // Empty messages are dropped, as is anything sent after the sender is gone.
      if (sender != null && !message.isEmpty()) {
         sender.sendMessage(message);
      }
   }

   @Override
   public boolean isOnline() {
      Object sender = this.reference.get();
      return this.player ? sender != null && ((Player)sender).isOnline() : sender != null;
   }

   @Override
   public boolean hasPermission(String permission) {
      CommandSender sender = (CommandSender)this.reference.get();
      // A null permission counts as granted. Otherwise the sender must still be present and hold
      // the permission.
      return permission == null || sender != null && sender.hasPermission(permission);
   }

   @Override
   public UUID getUniqueId() {
      Object sender = this.reference.get();
      // The console, and any sender that is gone, get NIL_UUID.
      return this.player && sender != null ? ((Player)sender).getUniqueId() : NIL_UUID;
   }

   @Override
   public String getServerName() {
      // On Bukkit a sender has no proxy server name, so this is always null.
      return null;
   }

   @Override
   public String getIp() {
      Object sender = this.reference.get();
      InetSocketAddress address = this.player && sender != null ? ((Player)sender).getAddress() : null;
      // Null for non-players, for senders that are gone, and when Bukkit has no address.
      return address != null ? address.getAddress().getHostAddress() : null;
   }

   @Override
   public void sendPluginMessage(String channel, byte[] data) {
      Object sender = this.reference.get();
      if (this.player && sender != null) {
         ((Player)sender).sendPluginMessage(this.plugin, channel, data);
      }
   }
}
