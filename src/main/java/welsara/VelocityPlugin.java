/*
 * Runs the plug-in on a Velocity proxy. The proxy injects the server, logger and data folder, then
 * calls the two @Subscribe handlers at start-up and shutdown. The class answers the ProxyPlugin
 * calls with proxy services: senders, scheduling, events and metadata. It keeps two sets, the
 * repeating tasks and the registered listeners, so that shutdownScheduler and stopServices can
 * undo exactly what runAsyncTimer and registerResources set up. Both sets are concurrent because
 * they can be changed from scheduler threads while shutdown reads them.
 */
package welsara;

import com.google.inject.Inject;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.plugin.PluginDescription;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.scheduler.ScheduledTask;
import com.velocitypowered.api.scheduler.Scheduler;

import java.io.File;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

@Plugin(id = "welsara", name = "welsara", version = "1.0.0")
public class VelocityPlugin implements ProxyPlugin {
   private final ModuleManager state = new ModuleManager(this);
   private final ProxyServer proxy;
   private final Logger logger;
   private final Path dataDirectory;
   // the repeating tasks and the listeners, which the proxy does not drop by itself when the plug-in stops
   private final Set<ScheduledTask> timers = ConcurrentHashMap.newKeySet();
   private final Set<Marker> listeners = ConcurrentHashMap.newKeySet();

   @Inject
   public VelocityPlugin(ProxyServer proxy, org.slf4j.Logger logger, @DataDirectory Path dataDirectory) {
      this.proxy = proxy;
      // Log lines are prefixed with the id from this class's own @Plugin annotation, so the prefix
      // always matches the declared id.
      this.logger = new PrefixedLogger(logger, VelocityPlugin.class.getAnnotation(Plugin.class).id());
      this.dataDirectory = dataDirectory;
   }

   @Subscribe
   public void onProxyInitialize(ProxyInitializeEvent event) {
      // The modules are initialised before start runs, so start can use them.
      this.state.init();
      this.start();
   }

   @Subscribe
   public void onProxyShutdown(ProxyShutdownEvent event) {
      this.disable();
   }

   public ProxyServer getProxy() {
      return this.proxy;
   }

   // Called by StartupModule while the modules load.
   @Override
   public void onLoad() {
      // Makes this instance the one the shared holder hands out.
      PluginHolder.defaults.setPlugin(this);
   }

   @Override
   public ModuleManager getModuleManager() {
      return this.state;
   }

   @Override
   public String getSenderKey(Object handle) {
      // Players are keyed by their UUID text, so a key stays the same across name changes; any
      // other source uses its toString.
      return handle instanceof Player ? ((Player)handle).getUniqueId().toString() : handle.toString();
   }

   @Override
   public Sender createSender(Object handle) {
      // The handle must be a Velocity CommandSource; anything else throws a ClassCastException.
      return new VelocitySender(this, (CommandSource)handle);
   }

   @Override
   public void shutdownScheduler() {
      // Only tasks from runAsyncTimer are tracked; one-shot tasks from runAsync and runAsyncLater
      // are not cancelled here.
      for (ScheduledTask task : this.timers) {
         task.cancel();
      }
      this.timers.clear();
   }

   @Override
   public void stopServices() {
      // The listeners are copied into an array first because disposeResources removes each one
      // from the same set as it goes.
      this.disposeResources(this.listeners.toArray(new Marker[0]));
   }

   @Override
   public Sender getConsoleSender() {
      return this.getSender(this.proxy.getConsoleCommandSource());
   }

   private PluginDescription getDescription() {
      // Optional.get throws NoSuchElementException if the plugin manager does not know this
      // instance.
      return this.proxy.getPluginManager().fromInstance(this).get().getDescription();
   }

   @Override
   public String getName() {
      // Falls back to the plug-in id when the description has no name.
      return this.getDescription().getName().orElse(this.getDescription().getId());
   }

   @Override
   public String getVersion() {
      return this.getDescription().getVersion().orElse("");
   }

   @Override
   public String getEnvironment() {
      // For example, a proxy whose version reports name N and version 3 gives "N 3".
      return this.proxy.getVersion().getName() + ' ' + this.proxy.getVersion().getVersion();
   }

   @Override
   public File getDataFolder() {
      return this.dataDirectory.toFile();
   }

   @Override
   public Logger getLogger() {
      return this.logger;
   }

   @Override
   public byte getPlatformId() {
      return 2;
   }

   @Override
   public boolean isOnlineMode() {
      return this.proxy.getConfiguration().isOnlineMode();
   }

   @Override
   public void runAsync(Runnable task) {
      // No delay is set, so the proxy's scheduler runs the task as soon as it can, off the calling
      // thread.
      this.proxy.getScheduler().buildTask(this, task).schedule();
   }

   @Override
   public void runAsyncLater(Runnable task, long delay) {
      // Each unit of delay counts as 50 ms, so a delay of 20 waits 1000 ms.
      this.proxy.getScheduler().buildTask(this, task).delay(delay * 50L, TimeUnit.MILLISECONDS).schedule();
   }

   @Override
   public void runAsyncTimer(Runnable task, long delay, long period) {
      Scheduler.TaskBuilder builder = this.proxy.getScheduler().buildTask(this, task);
      // Both the delay and the period use 50 ms units. The handle is kept so that
      // shutdownScheduler can cancel it.
      this.timers.add(builder.delay(delay * 50L, TimeUnit.MILLISECONDS).repeat(period * 50L, TimeUnit.MILLISECONDS).schedule());
   }

   @Override
   public void registerResources(Marker[] markers) {
      for (Marker marker : markers) {
         // Each marker is registered with the event manager and recorded, so that stopServices can
         // unregister it later.
         this.proxy.getEventManager().register(this, marker);
         this.listeners.add(marker);
      }
   }

   @Override
   public void disposeResources(Marker[] markers) {
      for (Marker marker : markers) {
         this.proxy.getEventManager().unregisterListener(this, marker);
         this.listeners.remove(marker);
      }
   }

}
