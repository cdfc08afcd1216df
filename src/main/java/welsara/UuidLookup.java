package welsara;

import java.util.UUID;

/**
 * A name's uuid as the name resolver found it.
 */
public final class UuidLookup {
   private final UUID uuid;

   public UuidLookup(UUID uuid) {
      this.uuid = uuid;
   }

   public UUID getUuid() {
      return this.uuid;
   }
}
