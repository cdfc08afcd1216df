/*
 * Parses text as a double and returns the caller's default instead of throwing.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class NumberParser {
   public static final NumberParser INSTANCE = new NumberParser();

   private NumberParser() {
   }

   public double parse(@NotNull String text, double def) {
      try {
         // " 2.5 " gives 2.5, while "abc" or "" gives def.
         return Double.parseDouble(text.trim());
      } catch (NumberFormatException e) {
         return def;
      }
   }
}
