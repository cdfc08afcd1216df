/*
 * Holds one UUID, fixed at construction.
 */
package welsara;

import java.util.UUID;

public final class UuidLookup {
   private final UUID uuid;

   public UuidLookup(UUID uuid) {
      this.uuid = uuid;
   }

   public UUID getUuid() {
      return this.uuid;
   }
}
