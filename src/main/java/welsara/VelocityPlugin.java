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
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

/**
 * The plug-in's start on a Velocity proxy (platform 2): the proxy builds it through its injected constructor and
 * posts it ProxyInitializeEvent and ProxyShutdownEvent, which drive the module manager as BungeePlugin does. A proxy
 * has no main thread: the sync tasks run on the proxy's scheduler too, and delays are in ticks of 50 ms.
 */
@Plugin(id = "welsara", name = "welsara", version = "1.0.0")
public class VelocityPlugin implements Plugin2 {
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
      this.logger = new PrefixedLogger(logger, VelocityPlugin.class.getAnnotation(Plugin.class).id());
      this.dataDirectory = dataDirectory;
   }

   @Subscribe
   public void onProxyInitialize(ProxyInitializeEvent event) {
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
      PluginHolder.defaults.setPlugin(this);
   }

   @Override
   public void start() {
      this.state.start();
   }

   @Override
   public void disable() {
      this.state.stop();
   }

   @Override
   public void shutdownScheduler() {
      for (ScheduledTask task : this.timers) {
         task.cancel();
      }
      this.timers.clear();
   }

   @Override
   public void stopServices() {
      this.disposeResources(this.listeners.toArray(new Marker[0]));
   }

   @Override
   public ConfigSection getDatabaseConfig() {
      return this.state.database;
   }

   @Override
   public ConfigSection loadDatabaseConfig() {
      ConfigSection config = this.loadConfig(new File(this.getDataFolder(), "config.yml"));
      this.state.database = config;
      return config;
   }

   @Override
   public ConfigSection loadConfig(File file) {
      return this.state.owner.load(this, file);
   }

   @Override
   public void setFileLoader(FileLoader loader) {
      this.state.owner = loader;
   }

   @Override
   public BaseCommand[] getModules() {
      return this.state.modules;
   }

   @Override
   public BaseCommand[] scanModules() {
      return this.state.scanModules();
   }

   @Override
   public BaseCommand getModule(Class type) {
      return this.state.getModule(type);
   }

   @Override
   public boolean enableModule(BaseCommand module) {
      boolean enabled = module.enable();
      if (enabled && module instanceof SenderProvider) {
         this.setProvider((SenderProvider)module);
      }
      return enabled;
   }

   @Override
   public int getModuleCount() {
      return this.state.getCount();
   }

   @Override
   public LoadTask getServiceLocator() {
      return this.state.pool;
   }

   @Override
   public Listener getListener() {
      return this.state.settings;
   }

   @Override
   public void setListener(Listener listener) {
      this.state.settings = listener;
   }

   @Override
   public void setProvider(SenderProvider provider) {
      this.state.provider = provider;
   }

   @Override
   public CommandSender2[] getProviders() {
      return this.state.getProviders();
   }

   @Override
   public Map getSenderCache() {
      return this.state.cache;
   }

   @Override
   public CommandSender2 getConsoleSender() {
      return this.getSender(this.proxy.getConsoleCommandSource());
   }

   @Override
   public CommandSender2 getCurrentSender() {
      return this.state.current;
   }

   @Override
   public CommandSender2 getSender(Object key) {
      String name = key instanceof Player ? ((Player)key).getUniqueId().toString() : key.toString();
      CommandSender2 sender = (CommandSender2)this.state.cache.get(name);
      if (sender == null || sender.getHandle() != key) {
         sender = new VelocitySender(this, (CommandSource)key);
         this.state.trimCache();
         this.state.cache.put(name, sender);
      }
      return sender;
   }

   @Override
   public CommandSender2 removeSender(Object key) {
      String name = key instanceof Player ? ((Player)key).getUniqueId().toString() : key.toString();
      return (CommandSender2)this.state.cache.remove(name);
   }

   private PluginDescription getDescription() {
      return this.proxy.getPluginManager().fromInstance(this).get().getDescription();
   }

   @Override
   public String getName() {
      return this.getDescription().getName().orElse(this.getDescription().getId());
   }

   @Override
   public String getVersion() {
      return this.getDescription().getVersion().orElse("");
   }

   @Override
   public String getEnvironment() {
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
   public boolean isProxy() {
      return true;
   }

   @Override
   public boolean isOnlineMode() {
      return this.proxy.getConfiguration().isOnlineMode();
   }

   @Override
   public boolean isOnServerThread() {
      return false;
   }

   @Override
   public boolean isEnabled() {
      return this.state.started.get();
   }

   @Override
   public boolean isRunning() {
      return this.state.running;
   }

   @Override
   public boolean isStopping() {
      return this.state.stopping.get();
   }

   @Override
   public long getUptime() {
      return this.state.getUptime();
   }

   @Override
   public ThreadPoolExecutor getExecutor() {
      ThreadPoolExecutor executor = this.state.executor;
      if (executor != null && !executor.isShutdown() || !this.state.started.get() && !this.state.starting.get()) {
         return executor;
      }
      return this.state.createExecutor(this.state.createThreadFactory());
   }

   @Override
   public void runAsync(Runnable task) {
      this.proxy.getScheduler().buildTask(this, task).schedule();
   }

   @Override
   public void runTask(Runnable task) {
      this.runAsync(task);
   }

   @Override
   public void runSync(Runnable task) {
      this.runAsync(task);
   }

   @Override
   public void runSyncLater(Runnable task, long delay) {
      this.runAsyncLater(task, delay);
   }

   @Override
   public void runAsyncLater(Runnable task, long delay) {
      this.proxy.getScheduler().buildTask(this, task).delay(delay * 50L, TimeUnit.MILLISECONDS).schedule();
   }

   @Override
   public void runSyncTimer(Runnable task, long delay, long period) {
      this.runAsyncTimer(task, delay, period);
   }

   @Override
   public void runAsyncTimer(Runnable task, long delay, long period) {
      Scheduler.TaskBuilder builder = this.proxy.getScheduler().buildTask(this, task);
      this.timers.add(builder.delay(delay * 50L, TimeUnit.MILLISECONDS).repeat(period * 50L, TimeUnit.MILLISECONDS).schedule());
   }

   @Override
   public void registerResources(Marker[] markers) {
      for (Marker marker : markers) {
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

   @Override
   public boolean registerIfPresent(String name, Marker[] markers) {
      return this.state.registerIfPresent(name, markers);
   }

   @Override
   public void writeToDataFolder(String resource) {
      ConfigSection.extractResource(this.getDataFolder(), resource, false);
   }
}
