package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * Reads a number from text.
 */
public final class NumberParser {
   public static final NumberParser INSTANCE = new NumberParser();

   private NumberParser() {
   }

   // The text as a decimal number; the default when it is none.
   public double parse(@NotNull String text, double def) {
      try {
         return Double.parseDouble(text.trim());
      } catch (NumberFormatException e) {
         return def;
      }
   }
}
