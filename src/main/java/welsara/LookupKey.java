package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * A lookup key as InputValidator.toCacheKey makes it: its kind (0 a name, 1 a uuid, 2 an address) and its value.
 */
public final class LookupKey {
   private final byte type;
   @NotNull
   private final String value;

   public LookupKey(byte type, @NotNull String value) {
      this.type = type;
      this.value = value;
   }

   public final byte getType() {
      return this.type;
   }

   @NotNull
   public final String getValue() {
      return this.value;
   }
}
