package welsara;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public interface Plugin2 {
   void shutdown();

   ConfigSection getSettings();

   BaseCommand[] getCommands();

   void stop();

   boolean hasCommand(BaseCommand command);

   TaskQueue getTaskQueue();

   Listener getListener();

   void setListener(Listener listener);

   CommandSender2 getConsoleSender();

   CommandSender2 getDefaultSender();

   boolean isDebug();

   boolean isEnabled();

   boolean isPaused();

   ConfigSection getDefaultConfig();

   File getDataFolder();

   String getVersion();

   Logger getLogger();

   BaseCommand getCommand(Class type);

   BaseCommand[] getLoadedCommands();

   String getName();

   int getThreadCount();

   ThreadPoolExecutor getExecutor();

   CommandSender2[] getSenders();

   Map getMetadata();

   void reloadConfig();

   boolean isReady();

   boolean isLoaded();

   byte getState();

   void setEventHook(EventHook hook);

   void load();

   void logMessage(String message);

   void runAsync(Runnable task);

   void runSync(Runnable task);

   void runSyncLater(Runnable task, long delay);

   void runAsyncLater(Runnable task, long delay);

   void runSyncTimer(Runnable task, long delay, long period);

   void runAsyncTimer(Runnable task, long delay, long period);

   void runNext(Runnable task);

   void registerMarkers(Marker[] markers);

   void unregisterMarkers(Marker[] markers);

   boolean addMarkers(String name, Marker[] markers);

   void setLoader(FileLoader loader);

   CommandSender2 wrapPlayer(Object o);

   long getStartTime();

   CommandSender2 wrapSender(Object o);

   ConfigSection getSection(File file);

   boolean isShutdown();

   public static final BaseCommand[] NO_COMMANDS = new BaseCommand[0];
}
