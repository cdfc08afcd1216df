/*
 * A module that keeps ban entries in memory, keyed by player UUID and filled by record. Another
 * record for the same UUID replaces the earlier entry. getPending exposes the holder, whose map
 * callers read and change directly.
 */
package welsara;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PendingEntries extends PluginModule {
   private final Pending pending = new Pending();

   public PendingEntries(@NotNull PlatformPlugin plugin) {
      super(plugin);
   }

   @NotNull
   public Pending getPending() {
      return this.pending;
   }

   public void record(@Nullable String uuid, @NotNull String name, @Nullable String reason, @Nullable String server) {
      // With no uuid, the id is a name-based UUID of "OfflinePlayer:" plus the name, so one name
      // always gives the same id. A malformed uuid string makes UUID.fromString throw
      // IllegalArgumentException.
      UUID id = uuid != null ? UUID.fromString(uuid) : UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
      // The entry is stamped with the current time in milliseconds, and the server argument fills
      // two of its slots.
      this.pending.getEntries().put(id, new EntryData(EntryType.BAN, id.toString(), null, reason, null, null, server, server, System.currentTimeMillis(), -1L, (byte)0, false, false, true, 0L));
   }

   public static final class Pending {
      /**
       * A ConcurrentHashMap, so threads can share it without outside locking, and it rejects null
       * keys and values.
       */
      private final Map<UUID, EntryData> entries = new ConcurrentHashMap<>();

      @NotNull
      public Map<UUID, EntryData> getEntries() {
         return this.entries;
      }
   }
}
