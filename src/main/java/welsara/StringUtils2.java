/*
 * Provides stateless static string helpers. They cover replacing literal pairs in sequence,
 * appending a suffix with a pooled separator, prefixing, truncation, a regex rewrite, name-based
 * UUIDs, and regrouping space-separated arguments so that double-quoted spans stay together. The
 * pooled strings, decoded at class load, supply the separators, the pattern and replacement, the
 * UUID name prefix and the error text, and each method reads its own fixed index.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.text.Regex;
import java.nio.charset.StandardCharsets;

public final class StringUtils2 {
   private static String[] strings;

   static {
      initStrings();
   }

   public static final String replaceAllPairs(@NotNull CharSequence text, @NotNull CharSequence... pairs) {
      String s = text.toString();
      int index = 0;
      int length = pairs.length;
      // An odd count would leave a search string without a replacement, so the method fails before
      // any replace runs. The message ends with the count, for example 3.
      if (length % 2 == 1) {
         throw new ArrayIndexOutOfBoundsException(strings[0] + length);
      }

      while (index < length) {
         CharSequence from = pairs[index++];
         CharSequence to = pairs[index++];
         // Pairs are applied in order to the running result, so later pairs see earlier
         // replacements: the pairs (a, b) and then (b, c) turn "a" into "c".
         s = s.replace(from, to);
      }

      return s;
   }

   public static final CharSequence appendIfFlagged(@NotNull CharSequence text, boolean flag, @Nullable CharSequence s) {
      CharSequence result;
      // Appends only when flag is true and s is non-empty; otherwise the same text object is
      // returned unchanged.
      if (s != null && s.length() > 0 && flag) {
         CharSequence withSeparator = new StringBuilder().append(text).append(strings[2]).toString();
         result = new StringBuilder().append(withSeparator).append(s).toString();
      } else {
         result = text;
      }

      return result;
   }

   /**
    * Behaves like appendIfFlagged with the flag always set, but joins with strings[3] rather than
    * strings[2].
    */
   public static final CharSequence appendIfNotEmpty(@NotNull CharSequence text, @Nullable CharSequence s) {
      CharSequence result;
      if (s != null && s.length() > 0) {
         CharSequence withSeparator = new StringBuilder().append(text).append(strings[3]).toString();
         result = new StringBuilder().append(withSeparator).append(s).toString();
      } else {
         result = text;
      }

      return result;
   }

   public static final String prefixChar(char prefix, @NotNull CharSequence string) {
      return new StringBuilder().append(prefix).append(string).toString();
   }

   public static final String concat(@NotNull Object value, @NotNull String s) {
      return value + s;
   }

   public static final boolean containsToken(@NotNull CharSequence text) {
      return StringUtils.contains(text, strings[4], false, 2, null);
   }

   public static final String regexReplace(@NotNull CharSequence text) {
      // Builds a new Regex on every call and replaces each match of strings[5] in text with
      // strings[6].
      return new Regex(strings[5]).replace(text, strings[6]);
   }

   public static final String uuidFromName(@NotNull String name) {
      // nameUUIDFromBytes produces an MD5-based version 3 UUID, so the same name always maps to
      // the same UUID, and the pooled prefix makes it differ from the UUID of the bare name.
      return UUID.nameUUIDFromBytes((strings[7] + name).getBytes(StandardCharsets.UTF_8)).toString();
   }

   public static final String truncate(@NotNull String text, int maxLen) {
      // For example, "hello" with maxLen 3 gives "hel". A negative maxLen makes substring throw,
      // because every length exceeds it.
      return text.length() <= maxLen ? text : text.substring(0, maxLen);
   }

   // Rejoins the arguments and splits them again on spaces, keeping double-quoted spans together.
   public static final List parseQuotedArgs(@NotNull List args) {
      String full = CollectionUtils.joinToString(args, strings[8], null, null, 0, null, null, 62, null);
      // With no double quote there is nothing to regroup, so the input list itself is returned,
      // not a copy.
      if (!StringUtils.contains(full, '"', false, 2, null)) {
         return args;
      }

      ArrayList result = new ArrayList<>();
      StringBuilder thisSpan = new StringBuilder();
      boolean inQuote = false;
      // For example, a "b c" d becomes [a, b c, d]. The quotes are dropped, and an empty pair ""
      // still adds an empty string, because a closing quote adds its span whatever its length.
      for (char c : full.toCharArray()) {
         if (c == ' ' && !inQuote) {
            // a closing quote has already given its span
            if (thisSpan.length() > 0) {
               result.add(thisSpan.toString());
            }
            StringBuilderHelper.clearBuilder(thisSpan);
         } else if (c == '"') {
            inQuote = !inQuote;
            if (!inQuote) {
               result.add(thisSpan.toString());
               StringBuilderHelper.clearBuilder(thisSpan);
            }
         } else {
            thisSpan.append(c);
         }
      }

      // Keeps the trailing word or the rest of an unclosed quote: a "b c becomes [a, b c].
      if (thisSpan.length() > 0) {
         result.add(thisSpan.toString());
      }

      return result;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -102992515), StringDecoder.decode("", 557841671), StringDecoder.decode("", 2049987909), StringDecoder.decode("", 1844729509), StringDecoder.decode("", 1351642839), StringDecoder.decode("", 2078119098), StringDecoder.decode("", -1578177336), StringDecoder.decode("", -901606844), StringDecoder.decode("", 1554827264), StringDecoder.decode("", 1699472810)};
   }

    // The elements in a list.
    public static <T> List<T> toList(Iterable<T> elements) {
        // Copies the elements into a new ArrayList in iteration order. Later changes to the source
        // do not affect the result, and an empty iterable gives an empty list.
        List<T> list = new ArrayList<>();
        for (T element : elements) {
            list.add(element);
        }

        return list;
    }
}
