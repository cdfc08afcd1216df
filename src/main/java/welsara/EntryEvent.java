/*
 * Pairs an entry with the QueryMetadata that came with it; the entry is required, the metadata may
 * be null, and both are fixed at construction.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EntryEvent {
   private final EntryData entry;
   private final QueryMetadata metadata;

   public EntryEvent(@NotNull EntryData entry, @Nullable QueryMetadata metadata) {
      this.entry = entry;
      this.metadata = metadata;
   }

   public final EntryData getEntry() {
      return this.entry;
   }

   public final QueryMetadata getMetadata() {
      return this.metadata;
   }
}
