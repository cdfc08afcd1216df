/*
 * Parses signed integers in a given radix and returns null for malformed or out-of-range text
 * instead of throwing. The int and long methods use the same steps: an optional leading sign sets
 * the lower limit, and digits build up a negative number so that Integer.MIN_VALUE and
 * Long.MIN_VALUE fit. Two checks on each digit catch overflow before the value wraps. The
 * one-argument forms use radix 10, and the strings table filled at class load gives the parameter
 * names for the null checks.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

class IntegerParser {
    private static String[] strings;


    public static final Integer parseInteger(@NotNull  String s) {
        Intrinsics.checkNotNullParameter(s, strings[4]);
        return IntegerParser.parseInteger(s, 10);
    }

    public static final Integer parseInteger(@NotNull  String s, int radix) {
        Intrinsics.checkNotNullParameter(s, strings[5]);
        CharUtils.checkRadix(radix);
        int length = s.length();
        if (length == 0) {
            return null;
        } else {
            int start;
            boolean isNegative;
            int limit;
            char firstChar = s.charAt(0);
            // A first character below '0' must be a sign, so a lone sign or a character such as a
            // space gives null. Characters at or above '0' go straight to digit parsing.
            if (Intrinsics.compare(firstChar, 48) < 0) {
               if (length == 1) {
                  return null;
               }

               start = 1;
               switch (firstChar) {
               case '+':
                  isNegative = false;
                  // In negated form, a positive value may only reach -(Integer.MAX_VALUE), one
                  // above the negative limit.
                  limit = -2147483647;
                  break;
               case '-':
                  isNegative = true;
                  limit = Integer.MIN_VALUE;
                  break;
               default:
                  return null;
               }
            } else {
               start = 0;
               isNegative = false;
               limit = -2147483647;
            }

            // Bound valid for the largest radix; replaced by the exact one only when needed
            int limitForMaxRadix = -59652323;
            int multmin = limitForMaxRadix;
            int result = 0;

            int i;
            for(i = start; i < length; ++i) {
               int digit = CharUtils.digitOf(s.charAt(i), radix);
               if (digit < 0) {
                  return null;
               }

               // Trace for "2147483648" in radix 10: after nine digits result is -214748364, which
               // is below the loose bound, so multmin becomes -2147483647 / 10 = -214748364 and
               // the check passes. Then result * 10 = -2147483640 is below limit + 8 =
               // -2147483639, so null is returned. With a leading '-' the limit is -2147483648,
               // the same step passes, and -2147483648 is returned.
               if (result < multmin) {
                  // The exact bound is already in use, so falling below it means the next multiply
                  // would pass the limit.
                  if (multmin != limitForMaxRadix) {
                     return null;
                  }

                  multmin = limit / radix;
                  if (result < multmin) {
                     return null;
                  }
               }

               result *= radix;
               // Comparing against limit + digit before subtracting keeps result - digit from
               // wrapping past the limit.
               if (result < limit + digit) {
                  return null;
               }

               result -= digit;
            }

            // result holds the negated value, so it is flipped back only for unsigned or '+'
            // input.
            return isNegative ? Integer.valueOf(result) : Integer.valueOf(-result);
         }
        }

    public static final Long parseLong(@NotNull  String s) {
        Intrinsics.checkNotNullParameter(s, strings[6]);
        return IntegerParser.parseLong(s, 10);
    }

    /**
     * Uses the same steps as the int version with long limits, and the loose bound again covers
     * the largest radix.
     */
    public static final Long parseLong(@NotNull  String s, int radix) {
        Intrinsics.checkNotNullParameter(s, strings[7]);
        CharUtils.checkRadix(radix);
        int length = s.length();
        if (length == 0) {
            return null;
        } else {
            int start;
            boolean isNegative;
            long limit;
            char firstChar = s.charAt(0);
            if (Intrinsics.compare(firstChar, 48) < 0) {
               if (length == 1) {
                  return null;
               }

               start = 1;
               switch (firstChar) {
               case '+':
                  isNegative = false;
                  limit = -9223372036854775807L;
                  break;
               case '-':
                  isNegative = true;
                  limit = Long.MIN_VALUE;
                  break;
               default:
                  return null;
               }
            } else {
               start = 0;
               isNegative = false;
               limit = -9223372036854775807L;
            }

            // Bound valid for the largest radix; replaced by the exact one only when needed
            long limitForMaxRadix = -256204778801521550L;
            long multmin = limitForMaxRadix;
            long result = 0L;

            int i;
            for(i = start; i < length; ++i) {
               int digit = CharUtils.digitOf(s.charAt(i), radix);
               if (digit < 0) {
                  return null;
               }

               if (result < multmin) {
                  if (multmin != limitForMaxRadix) {
                     return null;
                  }

                  multmin = limit / radix;
                  if (result < multmin) {
                     return null;
                  }
               }

               result *= radix;
               if (result < limit + digit) {
                  return null;
               }

               result -= digit;
            }

            return isNegative ? Long.valueOf(result) : Long.valueOf(-result);
         }
        }

    /**
     * Runs at class load; entries 4 to 7 are read as parameter names by the null checks above.
     */
    private static final void initStrings() {
        String[] ss = new String[10];
        ss[0] = StringDecoder.decode("", -524972193);
        ss[1] = StringDecoder.decode("", 142690115);
        ss[2] = StringDecoder.decode("", -600634602);
        ss[3] = StringDecoder.decode("", 613542725);
        ss[4] = StringDecoder.decode("", 369481250);
        ss[5] = StringDecoder.decode("", 1556386759);
        ss[6] = StringDecoder.decode("", -609498898);
        ss[7] = StringDecoder.decode("", -127289137);
        ss[8] = StringDecoder.decode("", 817206788);
        ss[9] = StringDecoder.decode("", -1961638314);
        strings = ss;
    }

    static {
        initStrings();
   }
}
