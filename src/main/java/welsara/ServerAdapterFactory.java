/*
 * Creates, caches and returns one ServerAdapter per plug-in, choosing the adapter class by the
 * plug-in's platform id.
 */
package welsara;

import java.util.Map;
import java.util.WeakHashMap;

public final class ServerAdapterFactory {
   /**
    * Weak keys let an unloaded plug-in and its adapter be garbage-collected. WeakHashMap is not
    * thread-safe, so every access goes through the synchronized create.
    */
   private static final Map<PlatformPlugin, ServerAdapter> ADAPTERS = new WeakHashMap<>();

   private ServerAdapterFactory() {
   }

   public static synchronized ServerAdapter create(PlatformPlugin plugin) {
      return ADAPTERS.computeIfAbsent(plugin, ServerAdapterFactory::createAdapter);
   }

   // The callers' other name for create.
   public static ServerAdapter get(PlatformPlugin plugin) {
      return create(plugin);
   }

   private static ServerAdapter createAdapter(PlatformPlugin plugin) {
      switch (plugin.getPlatformId()) {
         case 0:
            return new BukkitServerAdapter(plugin);
         case 1:
            return new BungeeServerAdapter(plugin);
         case 2:
            return new VelocityServerAdapter(plugin);
         case 3:
            return new FabricServerAdapter(plugin);
         default:
            // An unknown id, e.g. 4, throws with the id as its message. Because computeIfAbsent
            // records nothing when its function throws, a later call tries again.
            throw new IllegalArgumentException(String.valueOf(plugin.getPlatformId()));
      }
   }
}
