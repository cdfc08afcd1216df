/*
 * An immutable pair of a byte type code and a non-null string value, read back through its two
 * getters.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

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
