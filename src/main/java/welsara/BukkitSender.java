package welsara;

import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * A Bukkit command sender (the console or a player) as the plug-in sees it.
 */
public class BukkitSender implements CommandSender2 {
   private final BukkitPlugin plugin;
   private final WeakReference reference;
   private final String name;
   private final boolean player;

   public BukkitSender(BukkitPlugin plugin, CommandSender sender) {
      this.plugin = plugin;
      this.reference = new WeakReference(sender);
      this.name = sender.getName();
      this.player = sender instanceof Player;
   }

   @Override
   public void sendMessage(String message) {
      CommandSender sender = (CommandSender)this.reference.get();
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
      return permission == null || sender != null && sender.hasPermission(permission);
   }

   @Override
   public String getUuidString() {
      return this.getUniqueId().toString();
   }

   @Override
   public UUID getUniqueId() {
      Object sender = this.reference.get();
      return this.player && sender != null ? ((Player)sender).getUniqueId() : NIL_UUID;
   }

   @Override
   public String getDisplayName() {
      return this.name;
   }

   @Override
   public Object getHandle() {
      return this.reference.get();
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public String getServerName() {
      return null;
   }

   @Override
   public String getIp() {
      Object sender = this.reference.get();
      InetSocketAddress address = this.player && sender != null ? ((Player)sender).getAddress() : null;
      return address != null ? address.getAddress().getHostAddress() : null;
   }

   @Override
   public boolean isConsole() {
      return !this.player;
   }

   @Override
   public boolean isPlayer() {
      return this.player;
   }

   @Override
   public void sendPluginMessage(String channel, byte[] data) {
      Object sender = this.reference.get();
      if (this.player && sender != null) {
         ((Player)sender).sendPluginMessage(this.plugin, channel, data);
      }
   }
}
