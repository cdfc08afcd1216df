/*
 * The Bukkit entry point. It passes the lifecycle to its ModuleManager and passes commands and tab
 * completion to the command module. It maps the platform's scheduler, event listeners and command
 * senders onto the ModulePlugin calls. onLoad registers the instance as the default plug-in and
 * initialises the manager. onEnable then starts the modules and registers two listeners, and
 * onDisable disables them. Delay and period values are handed to the Bukkit scheduler unchanged,
 * so they are counted in server ticks.
 */
package welsara;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitPlugin extends JavaPlugin implements ModulePlugin {
   /**
    * One manager per plug-in instance, exposed to ModulePlugin through getModuleManager.
    */
   private final ModuleManager state = new ModuleManager(this);

   @Override
   public void onLoad() {
      PluginHolder.defaults.setPlugin(this);
      this.state.init();
   }

   @Override
   public void onEnable() {
      this.start();
      // Listeners are registered after start(). registerResources casts each marker to a Bukkit
      // Listener, so both must implement BukkitListener.
      this.registerResources(new Marker[]{new PlayerJoinListener(this), new BanCheck(this)});
   }

   @Override
   public void onDisable() {
      this.disable();
   }

   @Override
   public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
      return ((BukkitCommandModule)this.getCommandModule()).onCommand(sender, command, label, args);
   }

   @Override
   public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
      // Tab completion passes a null command along with the alias and the wrapped sender.
      return this.getCommandModule().tabComplete(null, alias, this.getSender(sender), args);
   }

   @Override
   public ModuleManager getModuleManager() {
      return this.state;
   }

   @Override
   public String getSenderKey(Object handle) {
      // Players are keyed by their uuid string, and any other sender, such as the console, by its
      // name.
      return handle instanceof Player ? ((Player)handle).getUniqueId().toString() : ((CommandSender)handle).getName();
   }

   @Override
   public Sender createSender(Object handle) {
      return new BukkitSender(this, (CommandSender)handle);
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
   public Sender getConsoleSender() {
      return this.getSender(this.getServer().getConsoleSender());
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
      // 0 marks the Bukkit platform, and the proxy plug-in reports 1.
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
   public void runAsync(Runnable task) {
      // Async work goes to getExecutor()'s executor rather than to the Bukkit scheduler.
      this.getExecutor().execute(task);
   }

   @Override
   public void runSync(Runnable task) {
      this.getServer().getScheduler().runTask(this, task);
   }

   /**
    * The delay is in server ticks, as Bukkit's scheduler expects.
    */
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
         // A marker that is not a Bukkit Listener fails this cast with a ClassCastException.
         this.getServer().getPluginManager().registerEvents((org.bukkit.event.Listener)marker, this);
      }
   }

   @Override
   public void disposeResources(Marker[] markers) {
      for (Marker marker : markers) {
         HandlerList.unregisterAll((org.bukkit.event.Listener)marker);
      }
   }

   static final class BanCheck implements BukkitListener {
      private final BukkitPlugin plugin;

      BanCheck(BukkitPlugin plugin) {
         this.plugin = plugin;
      }

      @EventHandler
      public void onPreLogin(AsyncPlayerPreLoginEvent event) {
         // Each pre-login builds a new adapter and resolves it against this plug-in before
         // processing the punishment check. This event runs off the main server thread.
         ServerAdapterFactory.create(this.plugin).resolve(this.plugin).processPunishment(event);
      }
   }
}
