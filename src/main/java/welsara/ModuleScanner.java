/*
 * Builds the plug-in's module list by reflection from the fixed class table, in table order. A
 * class with no Platform annotation is always kept. An annotated class is kept only when its value
 * equals the host's getPlatformId. Each kept class is built through a public constructor taking
 * the PlatformPlugin.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;

public final class ModuleScanner {
   // In the order they load and enable: the settings first, the database before the modules that use it.
   private static final Class[] MODULES = {
      WelsaRaPlugin.class,
      DatabaseManager.class,
      BatchLogWriter.class,
      LogQueueFlusher.class,
      PunishmentNotifier.class,
      CommandCooldowns.class,
      QueryMonitor.class,
      PendingEntries.class,
      UpdateCheckScheduler.class,
      RegexUtils.class,
      // Bukkit (0)
      BukkitCommandModule.class,
      BukkitPlayerProvider.class,
      // BungeeCord (1)
      BungeeCommandModule.class,
      DisconnectModule.class,
      BungeePlayerProvider.class,
      BungeeConnectListener.class,
      // Velocity (2)
      StartupModule.class,
      VelocityCommandModule.class,
      VelocityPlayerProvider.class,
      // Fabric (3)
      FabricCommandModule.class,
      SetupModule.class,
      FabricPlayerProvider.class,
   };

   private ModuleScanner() {
   }

   public static PluginModule[] scan(PlatformPlugin plugin) {
      List<PluginModule> modules = new ArrayList<>();
      for (Class type : MODULES) {
         Platform platform = (Platform)type.getAnnotation(Platform.class);
         // On a host whose id is 1, a class annotated 1 is kept, and one annotated 0, 2 or 3 is
         // skipped.
         if (platform == null || platform.value() == plugin.getPlatformId()) {
            try {
               // Table order becomes list order, so a module is created after every module listed
               // above it.
               modules.add((PluginModule)type.getConstructor(PlatformPlugin.class).newInstance(plugin));
            } catch (ReflectiveOperationException e) {
               // A missing constructor, or one that throws, stops the whole scan with the class
               // name as the message.
               throw new IllegalStateException(type.getName(), e);
            }
         }
      }
      return modules.toArray(new PluginModule[0]);
   }
}
