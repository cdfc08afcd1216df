package welsara;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's start on a Bukkit server (platform 0): the server builds it from plugin.yml and calls its hooks,
 * which drive the module manager as FabricPlugin does.
 */
public class BukkitPlugin extends JavaPlugin implements Plugin2 {
   private final ModuleManager state = new ModuleManager(this);

   @Override
   public void onLoad() {
      PluginHolder.defaults.setPlugin(this);
      this.state.init();
   }

   @Override
   public void onEnable() {
      this.start();
      this.registerResources(new Marker[]{new PlayerJoinListener(this), new BanCheck(this)});
   }

   @Override
   public void onDisable() {
      this.disable();
   }

   // The server runs plugin.yml's commands and their completion here; the command module does both.
   @Override
   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
      return ((PluginCommandHandler)this.getListener()).onCommand(sender, command, label, args);
   }

   @Override
   public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
      return this.getListener().tabComplete(null, alias, this.getSender(sender), args);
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
      this.getServer().getScheduler().cancelTasks(this);
   }

   @Override
   public void stopServices() {
      HandlerList.unregisterAll(this);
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
      return this.getSender(this.getServer().getConsoleSender());
   }

   @Override
   public CommandSender2 getCurrentSender() {
      return this.state.current;
   }

   @Override
   public CommandSender2 getSender(Object key) {
      String name = key instanceof Player ? ((Player)key).getUniqueId().toString() : ((CommandSender)key).getName();
      CommandSender2 sender = (CommandSender2)this.state.cache.get(name);
      if (sender == null || sender.getHandle() != key) {
         sender = new BukkitSender(this, (CommandSender)key);
         this.state.trimCache();
         this.state.cache.put(name, sender);
      }
      return sender;
   }

   @Override
   public CommandSender2 removeSender(Object key) {
      String name = key instanceof Player ? ((Player)key).getUniqueId().toString() : ((CommandSender)key).getName();
      return (CommandSender2)this.state.cache.remove(name);
   }

   @Override
   public String getVersion() {
      return this.getDescription().getVersion();
   }

   @Override
   public String getEnvironment() {
      return this.getServer().getVersion();
   }

   @Override
   public byte getPlatformId() {
      return 0;
   }

   @Override
   public boolean isProxy() {
      return false;
   }

   @Override
   public boolean isOnlineMode() {
      return this.getServer().getOnlineMode();
   }

   @Override
   public boolean isOnServerThread() {
      return Bukkit.isPrimaryThread();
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
      this.getExecutor().execute(task);
   }

   @Override
   public void runTask(Runnable task) {
      this.runAsync(task);
   }

   @Override
   public void runSync(Runnable task) {
      this.getServer().getScheduler().runTask(this, task);
   }

   @Override
   public void runSyncLater(Runnable task, long delay) {
      this.getServer().getScheduler().runTaskLater(this, task, delay);
   }

   @Override
   public void runAsyncLater(Runnable task, long delay) {
      this.getServer().getScheduler().runTaskLaterAsynchronously(this, task, delay);
   }

   @Override
   public void runSyncTimer(Runnable task, long delay, long period) {
      this.getServer().getScheduler().runTaskTimer(this, task, delay, period);
   }

   @Override
   public void runAsyncTimer(Runnable task, long delay, long period) {
      this.getServer().getScheduler().runTaskTimerAsynchronously(this, task, delay, period);
   }

   @Override
   public void registerResources(Marker[] markers) {
      for (Marker marker : markers) {
         this.getServer().getPluginManager().registerEvents((org.bukkit.event.Listener)marker, this);
      }
   }

   @Override
   public void disposeResources(Marker[] markers) {
      for (Marker marker : markers) {
         HandlerList.unregisterAll((org.bukkit.event.Listener)marker);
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

   // Hands each player's pre-login to the ban check, which denies it through the host adapter.
   static final class BanCheck implements PluginListener {
      private final BukkitPlugin plugin;

      BanCheck(BukkitPlugin plugin) {
         this.plugin = plugin;
      }

      @EventHandler
      public void onPreLogin(AsyncPlayerPreLoginEvent event) {
         StorageFactory.create(this.plugin).resolve(this.plugin).processPunishment(event);
      }
   }
}
