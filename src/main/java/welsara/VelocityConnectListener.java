/*
 * Velocity listener that hands every allowed backend connection attempt to the punishment storage
 * off the event thread, and, once a connection completes, records the player unless that server is
 * excluded. Recording adds an entry if absent and, for players lacking the permission held in
 * strings[0], also queues a history record. All four modules are resolved from the plugin once in
 * the constructor.
 */
package welsara;

import com.velocitypowered.api.event.EventTask;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.player.ServerConnectedEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class VelocityConnectListener implements Marker {
  private final PlatformPlugin plugin;

  private final LogQueueFlusher historyStore;

  private final WelsaRaPlugin config;

  private final PunishmentNotifier notifier;

  private final DatabaseManager database;

  private static String[] strings;

  static {
    initStrings();
  }

  public VelocityConnectListener(@NotNull PlatformPlugin plugin) {
    this.plugin = plugin;
    Object component = this.plugin.getModule(LogQueueFlusher.class);
    this.historyStore = (LogQueueFlusher)component;
    component = this.plugin.getModule(WelsaRaPlugin.class);
    this.config = (WelsaRaPlugin)component;
    component = this.plugin.getModule(PunishmentNotifier.class);
    this.notifier = (PunishmentNotifier)component;
    component = this.plugin.getModule(DatabaseManager.class);
    this.database = (DatabaseManager)component;
  }

  public final PlatformPlugin getPlugin() {
    return this.plugin;
  }

  public final LogQueueFlusher getHistoryStore() {
    return this.historyStore;
  }

  public final WelsaRaPlugin getConfig() {
    return this.config;
  }

  public final PunishmentNotifier getNotifier() {
    return this.notifier;
  }

  public final DatabaseManager getDatabase() {
    return this.database;
  }

  @Subscribe
  public final EventTask onPreConnect(@NotNull ServerPreConnectEvent event) {
    // Returning null for a connection that is already denied skips the async step, so only allowed
    // attempts reach the storage.
    if (!event.getResult().isAllowed())
      return null;
    return EventTask.async(() -> {
        runPreConnect(this, event);
      });
  }

  @Subscribe
  public final void onServerConnected(@NotNull ServerConnectedEvent event) {
    Sender sender = this.plugin.getSender(event.getPlayer());
    // Server names are lowercased with the English locale, so the excluded list matches only
    // lowercase entries; a server named "Lobby" is checked as "lobby".
    if (this.config.getSettings().getExcludedServers().contains(event.getServer().getServerInfo().getName().toLowerCase(Locale.ENGLISH)))
      return; 
    // Runs synchronously on the event thread and before the permission check, so every connection
    // to a server that is not excluded gets the entry step.
    new AddEntryIfAbsentTask(this.plugin, sender.getName(), sender.getUuidString(), sender.getIp()).run();
    Intrinsics.checkNotNull(sender);
    if (!sender.hasPermission(strings[0])) {
      LogQueueFlusher logQueueFlusher = this.historyStore;
      Intrinsics.checkNotNull(sender);
      logQueueFlusher.enqueue(sender.getName(), sender.getUuidString(), sender.getIp());
    } 
  }

  private static final void runPreConnect(VelocityConnectListener listener, ServerPreConnectEvent event) {
    listener.notifier.getStorage().processPunishment(event);
  }

  private static final void initStrings() {
    strings = new String[] { StringDecoder.decode("", 1832488451) };
  }
}
