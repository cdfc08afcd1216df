/*
 * The BungeeCord proxy entry point, which mirrors the Bukkit plug-in. The lifecycle goes through a
 * ModuleManager, senders wrap proxy CommandSenders, and scheduler and listener calls map onto the
 * proxy's scheduler and plugin manager. onLoad registers the instance with PluginHolder and
 * initialises the manager. onEnable only starts the modules and registers no listeners of its own.
 * Delays and periods arrive in ticks and are converted to milliseconds.
 */
package welsara;

import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginDescription;

public class BungeePlugin extends Plugin implements ProxyPlugin {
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
   public ModuleManager getModuleManager() {
      return this.state;
   }

   @Override
   public String getSenderKey(Object handle) {
      // Players are keyed by their uuid string, and other senders by their name.
      return handle instanceof ProxiedPlayer ? ((ProxiedPlayer)handle).getUniqueId().toString() : ((CommandSender)handle).getName();
   }

   @Override
   public Sender createSender(Object handle) {
      return new BungeeSender((CommandSender)handle);
   }

   @Override
   public void shutdownScheduler() {
      this.getProxy().getScheduler().cancel(this);
   }

   @Override
   public void stopServices() {
      this.getProxy().getPluginManager().unregisterListeners(this);
      // Both listeners and commands are unregistered, whereas the Bukkit plug-in only unregisters
      // its listeners.
      this.getProxy().getPluginManager().unregisterCommands(this);
   }

   @Override
   public Sender getConsoleSender() {
      return this.getSender(this.getProxy().getConsole());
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
      // 1 marks the proxy, matching @Platform(value = 1) on proxy-only modules such as
      // BungeeConnectListener.
      return 1;
   }

   @Override
   public boolean isOnlineMode() {
      return this.getProxy().getConfig().isOnlineMode();
   }

   @Override
   public void runAsync(Runnable task) {
      this.getProxy().getScheduler().runAsync(this, task);
   }

   @Override
   public void runAsyncLater(Runnable task, long delay) {
      // Converts ticks at 50 ms each. For example, a delay of 20 becomes 1000 ms.
      this.getProxy().getScheduler().schedule(this, task, delay * 50L, TimeUnit.MILLISECONDS);
   }

   @Override
   public void runAsyncTimer(Runnable task, long delay, long period) {
      // Delay and period are converted the same way. For example, 20 and 100 ticks become 1000 ms
      // and 5000 ms.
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

}
