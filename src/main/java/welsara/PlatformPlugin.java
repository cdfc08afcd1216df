/*
 * Abstracts the host server or proxy behind one interface. It covers lifecycle control, modules,
 * configuration loading, the data folder, the logger and lookup of connected senders by platform
 * handle. It also offers task scheduling in two forms, sync or async, each run now, after a delay
 * or repeatedly with a delay and a period.
 */
package welsara;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public interface PlatformPlugin {
   void shutdownScheduler();

   ConfigSection getConfigFile();

   PluginModule[] getModules();

   void disable();

   boolean enableModule(PluginModule module);

   ServiceLocator getServiceLocator();

   CommandModule getCommandModule();

   void setCommandModule(CommandModule commandModule);

   Sender getConsoleSender();

   Sender getCurrentSender();

   boolean isProxy();

   boolean isEnabled();

   boolean isOnServerThread();

   ConfigSection loadConfigFile();

   File getDataFolder();

   String getVersion();

   Logger getLogger();

   PluginModule getModule(Class type);

   PluginModule[] scanModules();

   String getName();

   int getOnlineCount();

   ThreadPoolExecutor getExecutor();

   Sender[] getOnlineUsers();

   Map getSenderCache();

   void start();

   boolean isRunning();

   byte getPlatformId();

   void setProvider(SenderProvider provider);

   void onLoad();

   void writeToDataFolder(String message);

   void runAsync(Runnable task);

   void runSync(Runnable task);

   void runSyncLater(Runnable task, long delay);

   void runAsyncLater(Runnable task, long delay);

   /**
    * Timer variants take both an initial delay and a repeat period, while the Later variants take
    * only a delay.
    */
   void runSyncTimer(Runnable task, long delay, long period);

   void runAsyncTimer(Runnable task, long delay, long period);

   void runTask(Runnable task);

   void registerResources(Marker[] markers);

   void disposeResources(Marker[] markers);

   boolean registerIfPresent(String name, Marker[] markers);

   void setFileLoader(FileLoader loader);

   Sender removeSender(Object o);

   long getUptime();

   /**
    * Looks a sender up by a platform object, with removeSender as the matching way to drop it.
    */
   Sender getSender(Object o);

   ConfigSection loadConfig(File file);

   boolean isStopping();

   boolean isOnlineMode();

   void stopServices();

   String getEnvironment();

   /**
    * Interface fields are implicitly public static final, so this one zero-length array is shared
    * by every user; being empty, it has no elements that could be changed.
    */
   public static final PluginModule[] NO_MODULES = new PluginModule[0];
}
