/*
 * Checks each player login on Bukkit and, while the notifier module reports an active lockdown,
 * sends the lockdown's message as a notice to players whose login was still allowed. The notifier
 * is fetched once from the plugin in the constructor, so that module must be registered before
 * this listener is built. The lockdown itself is read fresh on every login.
 */
package welsara;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerLoginEvent;
import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class BukkitLockdownListener implements BukkitListener {
   @NotNull
   private final PlatformPlugin plugin;
   @NotNull
   private final PunishmentNotifier notifier;
   /**
    * Filled once in the static initializer; index 0 is the permission checked at login and index 1
    * is passed to sendNotice.
    */
   private static String[] strings;

   static {
      initStrings();
   }

   public BukkitLockdownListener(@NotNull PlatformPlugin plugin) {
      this.plugin = plugin;
      // Looked up once and kept, so a module registered later under the same class is not seen.
      this.notifier = (PunishmentNotifier)this.plugin.getModule(PunishmentNotifier.class);
   }

   @NotNull
   public final PlatformPlugin getPlugin() {
      return this.plugin;
   }

   @NotNull
   public final PunishmentNotifier getNotifier() {
      return this.notifier;
   }

   /**
    * LOW runs early, so handlers at higher priorities run afterwards and can still change the
    * login result.
    */
   @EventHandler(
      priority = EventPriority.LOW
   )
   public final void onPlayerLogin(@NotNull PlayerLoginEvent event) {
      Lockdown lockdown = this.notifier.getActiveTask();
      // Logins already refused by another handler are left untouched.
      if (event.getResult() == PlayerLoginEvent.Result.ALLOWED && lockdown != null) {
         final Lockdown plt = lockdown;
         Sender sender = plt.getHost().getSender(event.getPlayer());
         // A login whose player has no sender throws here.
         Intrinsics.checkNotNull(sender);
         Sender checkedSender = sender;
         String permission = strings[0];
         Sender target = checkedSender;
         // Only players without the bypass permission get the notice.
         boolean lacksPermission = target.hasPermission(permission) ^ true;
         if (lacksPermission) {
            // The message carries the server name from the plugin's settings.
            final String message = lockdown.buildMessage(plt.getPlugin().getSettings().getServerName(), false);
            // A new adapter for the lockdown's host is created on every notice.
            QueryHelperKt.sendNotice(ServerAdapterFactory.create(plt.getHost()), event, (CharSequence)message, (CharSequence)null, false, strings[1], 12, (Object)null);
         }

      }
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -296293721), StringDecoder.decode("", 402144007)};
   }
}
