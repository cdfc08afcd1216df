package welsara;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginDescription;

/**
 * The plug-in's start on a BungeeCord proxy (platform 1): the proxy builds it from bungee.yml and calls its hooks,
 * which drive the module manager as BukkitPlugin does. A proxy has no main thread: the sync tasks run on the
 * proxy's scheduler too, and delays are in ticks of 50 ms as on the other hosts.
 */
public class BungeePlugin extends Plugin implements Plugin2 {
   private final ModuleManager state = new ModuleManager(this);

   public BungeePlugin() {
   }

   // The constructor the proxy uses outside its own plugin class loader (the stand-in runner, tests).
   protected BungeePlugin(ProxyServer proxy, PluginDescription description) {
      super(proxy, description);
   }

   @Override
   public void onLoad() {
      PluginHolder.defaults.setPlugin(this);
      this.state.init();
   }

   @Override
   public void onEnable() {
      this.start();
   }

   @Override
   public void onDisable() {
      this.disable();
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
      this.getProxy().getScheduler().cancel(this);
   }

   @Override
   public void stopServices() {
      this.getProxy().getPluginManager().unregisterListeners(this);
      this.getProxy().getPluginManager().unregisterCommands(this);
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
      return this.getSender(this.getProxy().getConsole());
   }

   @Override
   public CommandSender2 getCurrentSender() {
      return this.state.current;
   }

   @Override
   public CommandSender2 getSender(Object key) {
      String name = key instanceof ProxiedPlayer ? ((ProxiedPlayer)key).getUniqueId().toString() : ((CommandSender)key).getName();
      CommandSender2 sender = (CommandSender2)this.state.cache.get(name);
      if (sender == null || sender.getHandle() != key) {
         sender = new BungeeSender((CommandSender)key);
         this.state.trimCache();
         this.state.cache.put(name, sender);
      }
      return sender;
   }

   @Override
   public CommandSender2 removeSender(Object key) {
      String name = key instanceof ProxiedPlayer ? ((ProxiedPlayer)key).getUniqueId().toString() : ((CommandSender)key).getName();
      return (CommandSender2)this.state.cache.remove(name);
   }

   @Override
   public String getName() {
      return this.getDescription().getName();
   }

   @Override
   public String getVersion() {
      return this.getDescription().getVersion();
   }

   @Override
   public String getEnvironment() {
      return this.getProxy().getVersion();
   }

   @Override
   public byte getPlatformId() {
      return 1;
   }

   @Override
   public boolean isProxy() {
      return true;
   }

   @Override
   public boolean isOnlineMode() {
      return this.getProxy().getConfig().isOnlineMode();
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
      this.getProxy().getScheduler().runAsync(this, task);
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
      this.getProxy().getScheduler().schedule(this, task, delay * 50L, TimeUnit.MILLISECONDS);
   }

   @Override
   public void runSyncTimer(Runnable task, long delay, long period) {
      this.runAsyncTimer(task, delay, period);
   }

   @Override
   public void runAsyncTimer(Runnable task, long delay, long period) {
      this.getProxy().getScheduler().schedule(this, task, delay * 50L, period * 50L, TimeUnit.MILLISECONDS);
   }

   @Override
   public void registerResources(Marker[] markers) {
      for (Marker marker : markers) {
         this.getProxy().getPluginManager().registerListener(this, (net.md_5.bungee.api.plugin.Listener)marker);
      }
   }

   @Override
   public void disposeResources(Marker[] markers) {
      for (Marker marker : markers) {
         this.getProxy().getPluginManager().unregisterListener((net.md_5.bungee.api.plugin.Listener)marker);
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
