/*
 * Rewrites "#rrggbb" colour codes in text into the section-sign sequence form, also replacing the
 * "&#rrggbb" form when the text contains strings[0]. translateHexColors first scans the characters
 * to collect replacement pairs, then applies the pairs in order; toLegacyHex builds each
 * replacement string.
 */
package welsara;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

import kotlin.Pair;

public final class HexColorTranslator {
   private static String[] strings;

   private HexColorTranslator() {
   }

   public final String translateHexColors(@NotNull String text) {
      // Text without any '#' is returned unchanged without scanning.
      if (StringUtils.contains((CharSequence)text, '#', false, 2, (Object)null)) {
         StringBuilder builder = new StringBuilder();
         ArrayList replacements = new ArrayList();
         boolean withAmpersand = StringUtils.contains((CharSequence)text, (CharSequence)strings[0], false, 2, (Object)null);
         char[] chars = text.toCharArray();
         int position = 0;

         for(char current : chars) {
            int index = position++;
            // Needs six characters after the '#': for "#ff0000" at index 0 the length 7 exceeds 0
            // + 6, so the digits are checked.
            if (current == '#' && chars.length > index + 6) {
               StringBuilderHelper.clearBuilder(builder);
               builder.append('#');
               boolean valid = true;

               // Collect the six hex digits after '#'.
               for(int offset = 1; offset < 7; ++offset) {
                  char digit = chars[index + offset];
                  // Accepts a-f and A-F, and Character.isDigit also accepts non-ASCII Unicode
                  // digits.
                  if (!Character.isDigit(digit) && !('a' <= digit && digit < 'g') && !('A' <= digit && digit < 'G')) {
                     valid = false;
                     break;
                  }

                  builder.append(digit);
               }

               if (valid) {
                  String hex = builder.toString();
                  String legacy = this.toLegacyHex(hex);
                  if (withAmpersand) {
                     // The '&' form is queued before the bare form so it is replaced whole;
                     // replacing the bare form first would leave a stray '&' in front.
                     replacements.add(new Pair('&' + hex, legacy));
                  }

                  replacements.add(new Pair(hex, legacy));
               }
            }
         }

         String result = text;

         for(Pair pair : (Iterable<Pair>)replacements) {
            result = StringUtils.replace(result, (String)pair.getFirst(), (String)pair.getSecond(), false, 4, (Object)null);
         }

         text = result;
      }

      return text;
   }

   // Turns "#rrggbb" into the section-sign form "§x§r§r§g§g§b§b".
   private final String toLegacyHex(String hex) {
      StringBuilder builder = new StringBuilder(22).append('\u00a7').append('x');
      CharSequence digits = hex.substring(1);

      for(int index = 0; index < digits.length(); ++index) {
         char digit = digits.charAt(index);
         builder.append('\u00a7').append(digit);
      }

      return builder.toString();
   }

   public HexColorTranslator(UtilityMarker marker) {
      this();
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", -190395659)};
   }

   static {
      initStrings();
   }
}
