/*
 * Tracks cooldowns in memory. mark stamps the current time under the kind and key, and isActive
 * stays true until DURATION milliseconds have passed.
 */
package welsara;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class CommandCooldowns extends PluginModule {
   // The original length is lost; one second.
   private static final long DURATION = 1000L;
   private final Map<String, Long> marks = new ConcurrentHashMap<>();

   public CommandCooldowns(@NotNull PlatformPlugin plugin) {
      super(plugin);
   }

   public boolean isActive(byte kind, @NotNull String key) {
      // Kind and key are joined with a colon, so the same key under two kinds has separate
      // cooldowns. For example, a mark at time t stays active through t+999 ms.
      Long marked = this.marks.get(kind + ":" + key);
      return marked != null && System.currentTimeMillis() - marked < DURATION;
   }

   public void mark(byte kind, @NotNull String key) {
      this.marks.put(kind + ":" + key, System.currentTimeMillis());
   }
}
