/*
 * Small character helpers: a whitespace test, the digit value of a char in a radix, and a radix
 * check that rejects values outside 2 to 36. The check builds its error text from messages filled
 * when the class loads.
 */
package welsara;

import kotlin.ranges.IntRange;

class CharUtils {
   private static String[] messages;

   public static final boolean isWhitespaceOrSpace(char c) {
      return Character.isWhitespace(c) || Character.isSpaceChar(c);
   }

   public static final int digitOf(char c, int radix) {
      return Character.digit((int)c, radix);
   }

   public static final int checkRadix(int radix) {
      // Accepts 2 through 36. For example, 16 passes, while 1 or 37 throws.
      if (!(2 <= radix ? radix < 37 : false)) {
         // The message joins two stored strings around the bad radix and the Kotlin range, which
         // prints as 2..36.
         String message = messages[10] + radix + messages[11] + new IntRange(2, 36);
         throw new IllegalArgumentException(message);
      } else {
         return radix;
      }
   }

   private static final void initMessages() {
      messages = new String[]{StringDecoder.decode("", -204202228), StringDecoder.decode("", 670202487), StringDecoder.decode("", -1027395630), StringDecoder.decode("", -212014669), StringDecoder.decode("", -1896339763), StringDecoder.decode("", -1978483546), StringDecoder.decode("", -2003096589), StringDecoder.decode("", 2008012881), StringDecoder.decode("", 704600332), StringDecoder.decode("", 334997481), StringDecoder.decode("", 1775230735), StringDecoder.decode("", -959895025)};
   }

   static {
      // Runs before any static method can be called, so messages is filled before checkRadix reads
      // slots 10 and 11.
      initMessages();
   }
}
