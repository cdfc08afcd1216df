package welsara;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the plug-in's modules: one instance of each module class that belongs to the host the plug-in runs on,
 * or to every host.
 */
public final class ModuleScanner {
   private static final Class[] MODULES = {
      WelsaRaPlugin.class,
   };

   private ModuleScanner() {
   }

   public static BaseCommand[] scan(Plugin2 plugin) {
      List<BaseCommand> modules = new ArrayList<>();
      for (Class type : MODULES) {
         Platform platform = (Platform)type.getAnnotation(Platform.class);
         if (platform == null || platform.value() == plugin.getPlatformId()) {
            try {
               modules.add((BaseCommand)type.getConstructor(Plugin2.class).newInstance(plugin));
            } catch (ReflectiveOperationException e) {
               throw new IllegalStateException(type.getName(), e);
            }
         }
      }
      return modules.toArray(new BaseCommand[0]);
   }
}
