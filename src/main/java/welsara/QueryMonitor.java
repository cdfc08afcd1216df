/*
 * Plug-in module that owns one QueryCounters for its whole lifetime; every getCounters call
 * returns that same instance.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class QueryMonitor extends PluginModule {
   private final QueryCounters counters = new QueryCounters();

   public QueryMonitor(@NotNull PlatformPlugin plugin) {
      super(plugin);
   }

   @NotNull
   public QueryCounters getCounters() {
      return this.counters;
   }
}
