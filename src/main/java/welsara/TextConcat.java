/*
 * Joins two pieces of text around a separator.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TextConcat {
   private TextConcat() {
   }

   @NotNull
   public static CharSequence concat(@NotNull CharSequence first, @NotNull CharSequence separator, @Nullable Object last) {
      // A fresh builder is returned as the CharSequence; a null last value is appended as the four
      // characters "null", not skipped.
      return new StringBuilder().append(first).append(separator).append(last);
   }
}
