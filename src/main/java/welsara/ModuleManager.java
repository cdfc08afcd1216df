/*
 * Drives a plugin's lifecycle. init loads the config and modules. start enables the modules and
 * runs the service locator. stop disables the modules and tears down the scheduler, services,
 * sender cache and thread pool. Three AtomicBooleans track the phases: stop refuses to run while
 * starting is set, and start stops first if already started. The modules array starts as the
 * PlatformPlugin.NO_MODULES sentinel and is filled lazily by setupModules.
 */
package welsara;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public class ModuleManager implements FileLoader {
   public PluginModule[] modules;
   public CommandModule commandModule;
   public SenderProvider provider;
   /**
    * Sender cache, emptied by stop and by trimCache.
    */
   public Map senders;
   public ServiceLocator serviceLocator;
   public Sender current;
   public ThreadPoolExecutor executor;
   public ConfigSection config;
   public FileLoader fileLoader;
   /**
    * started is set by start and cleared by stop. While starting is true, stop only logs at severe
    * level and returns.
    */
   public AtomicBoolean started;
   public AtomicBoolean starting;
   public AtomicBoolean stopping;
   public long startTime;
   public boolean running;
   private final PlatformPlugin plugin;
   private static String[] messages;

   public PluginModule getModule(Class clazz) {
      // Matches the exact runtime class only, so an instance of a subclass of clazz is not
      // returned. Returns null when nothing matches.
      for (PluginModule module : this.modules) {
         if (module.getClass() == clazz) {
            return module;
         }
      }

      return null;
   }

   @Override
   public ConfigSection load(PlatformPlugin plugin, File input) {
      return new ConfigReader(plugin).read(input);
   }

   public void init() {
      // starting stays true through config loading and module loading, so a stop during this
      // window does no teardown.
      this.starting.set(true);
      this.config = this.plugin.loadConfigFile();
      // false selects the load pass, not the enable pass.
      this.setupModules(false);
      this.starting.set(false);
   }

   public void start() {
      try {
         // A repeated start logs a warning and stops first, so modules are disabled before being
         // enabled again.
         if (this.started.get()) {
            this.plugin.getLogger().warning(messages[0]);
            this.stop();
         }

         this.startTime = System.currentTimeMillis();
         this.started.set(true);
         // Identity check against the sentinel: only a manager whose modules were never set up
         // runs init here.
         if (this.modules == PlatformPlugin.NO_MODULES) {
            this.init();
         }

         this.current = this.plugin.getConsoleSender();
         this.setupModules(true);
         this.plugin.getLogger().info(this.getStartupMessage());
         this.serviceLocator.execute(false);
         // running becomes true only if every step above succeeded. An exception skips it, but the
         // finally still clears starting.
         this.running = true;
      } finally {
         this.starting.set(false);
      }

   }

   @NotNull
   public ThreadFactoryBuilder createThreadFactory() {
      // Thread names are the plugin name plus a stored suffix, used as a Guava name format.
      return (new ThreadFactoryBuilder()).setNameFormat(this.plugin.getName() + messages[1]);
   }

   public void setupModules(boolean initial) {
      // Scans only while modules is still the sentinel; later calls reuse the scanned array.
      if (this.modules == PlatformPlugin.NO_MODULES) {
         this.modules = this.plugin.scanModules();
      }

      if (!initial) {
         // Both loops walk plugin.getModules(), not the modules field filled above.
         for (PluginModule module : this.plugin.getModules()) {
            module.load();
         }
      }

      if (initial) {
         for (PluginModule module : this.plugin.getModules()) {
            this.plugin.enableModule(module);
         }
      }

   }

   public void stop() {
      if (this.starting.get()) {
         this.plugin.getLogger().severe(messages[2]);
      } else {
         this.stopping.set(true);
         this.started.set(false);
         this.running = false;

         for (PluginModule module : this.modules) {
            module.disable();
         }

         this.plugin.shutdownScheduler();
         this.plugin.stopServices();
         this.config = null;
         this.senders.clear();
         // The field is copied to a local, so the null check and the shutdown calls act on one
         // reference.
         ThreadPoolExecutor executor = this.executor;
         if (executor != null) {
            try {
               executor.shutdown();
               // Waits up to 2 seconds for running tasks, then interrupts the rest with
               // shutdownNow. An interrupt while waiting only prints the trace and skips
               // shutdownNow.
               if (!executor.awaitTermination(2L, TimeUnit.SECONDS)) {
                  executor.shutdownNow();
               }
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
         }

         this.plugin.getLogger().info(this.getShutdownMessage());
         this.current = null;
         this.executor = null;
         this.stopping.set(false);
      }
   }

   public Sender[] getOnlineUsers() {
      SenderProvider provider = this.provider;
      // With no provider there are no users: an empty array, and a count of zero below.
      return provider != null ? provider.getOnlineUsers() : Sender.EMPTY_ARRAY;
   }

   public int getOnlineCount() {
      SenderProvider provider = this.provider;
      return provider != null ? provider.getOnlineCount() : 0;
   }

   public PluginModule[] scanModules() {
      return ModuleScanner.scan(this.plugin);
   }

   public boolean registerIfPresent(String path, Marker[] dependencies) {
      try {
         // Class.forName both loads and initializes the class. The dependencies are registered
         // only when it is found.
         Class.forName(path);
         this.plugin.registerResources(dependencies);
         return true;
      } catch (ClassNotFoundException e) {
         return false;
      }
   }

   public long getUptime() {
      // Measured from the last start. Before any start, startTime is 0, so this returns the
      // current epoch milliseconds.
      return System.currentTimeMillis() - this.startTime;
   }

   public String getShutdownMessage() {
      // Adding the char 'v' to a String concatenates text, giving v, then the version, then a
      // stored suffix.
      return 'v' + this.plugin.getVersion() + messages[3];
   }

   public String getStartupMessage() {
      return 'v' + this.plugin.getVersion() + messages[4] + this.plugin.getEnvironment() + messages[5];
   }

   public ThreadPoolExecutor createExecutor(ThreadFactoryBuilder factory) {
      // The pool has no core threads, no thread limit and a SynchronousQueue. Each task that finds
      // no idle thread gets a new one, and idle threads end after 1000 seconds. The pool is stored
      // in executor so stop can shut it down.
      return this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 1000L, TimeUnit.SECONDS, new SynchronousQueue(), factory.build());
   }

   public void trimCache() {
      int size = this.senders.size();
      // Clears only when the size is a multiple of 32 and more than 4 above the online count. For
      // example, 64 entries with 10 online clears, while 63 entries, or 64 with 60 online, does
      // not. An empty map never clears because 0 is not above count plus 4.
      if (size % 32 == 0 && size > this.getOnlineCount() + 4) {
         this.senders.clear();
      }
   }

   public ModuleManager(PlatformPlugin plugin) {
      super();
      this.plugin = plugin;
      this.modules = PlatformPlugin.NO_MODULES;
      this.senders = new ConcurrentHashMap();
      this.serviceLocator = new ServiceLocator(this.plugin);
      // fileLoader defaults to this instance, so loading goes through ConfigReader unless the
      // field is replaced.
      this.fileLoader = this;
      this.started = new AtomicBoolean(false);
      this.starting = new AtomicBoolean(false);
      this.stopping = new AtomicBoolean(false);
   }

   private static final void initMessages() {
      messages = new String[]{StringDecoder.decode("", -96909102), StringDecoder.decode("", -458276125), StringDecoder.decode("", -546066646), StringDecoder.decode("", -889704827), StringDecoder.decode("", -1451380903), StringDecoder.decode("", -884286261)};
   }

   static {
      initMessages();
   }
}
