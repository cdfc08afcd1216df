/*
 * Proxy-only module (platform 1) that registers itself as a listener on enable. When a server
 * connection is not cancelled, it passes the event to the punishment notifier's storage. Once the
 * player is connected, it queues the player's name, uuid and IP with the log queue flusher.
 */
package welsara;

import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.event.EventHandler;

import org.jetbrains.annotations.NotNull;

@Platform(
   value = 1
)
public final class BungeeConnectListener extends PluginModule implements BungeeListener {
   public BungeeConnectListener(@NotNull PlatformPlugin plugin) {
      super(plugin);
   }

   @Override
   public void onEnable() {
      this.plugin.registerResources(new Marker[]{(Marker)this});
   }

   @EventHandler
   public final void onServerConnect(@NotNull ServerConnectEvent event) {
      // Cancelled connections are skipped, so no punishment check runs for them.
      if (!event.isCancelled()) {
         ((PunishmentNotifier)this.plugin.getModule(PunishmentNotifier.class)).getStorage().processPunishment(event);
      }
   }

   @EventHandler
   public final void onServerConnected(@NotNull ServerConnectedEvent event) {
      Sender sender = this.plugin.getSender(event.getPlayer());
      ((LogQueueFlusher)this.plugin.getModule(LogQueueFlusher.class)).enqueue(sender.getName(), sender.getUuidString(), sender.getIp());
   }
}
