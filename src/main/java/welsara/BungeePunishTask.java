/*
 * Holds mutes per player in a concurrent map keyed by an int taken from the uuid. addMutes merges
 * new entries into the list stored under that key.
 */
package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BungeePunishTask extends AbstractPunishTask {
   private final Map mutes = new ConcurrentHashMap();

   public BungeePunishTask(@NotNull PlatformPlugin host) {
      super(host);
   }

   @NotNull
   public final Map getMutes() {
      return this.mutes;
   }

   public final int keyOf(@NotNull String uuid) {
      // The cast keeps only the low 32 bits of the most significant half, so two different uuids
      // can share a key.
      return (int)UUID.fromString(uuid).getMostSignificantBits();
   }

   public final void addMutes(@NotNull DatabaseConnection connection, @NotNull String name, @NotNull UUID uuid, @Nullable String reason, @NotNull String executor, @NotNull Collection entries) {
      int key = this.keyOf(uuid.toString());
      List held = (List)this.mutes.get(key);
      // A new list is built and put back instead of the stored one being changed. A caller still
      // holding the old list therefore sees no change.
      List merged = held == null ? new ArrayList() : new ArrayList(held);
      merged.addAll(entries);
      this.mutes.put(key, merged);
   }
}
