/*
 * Wraps a raw message string as a CharSequence whose toString swaps placeholder tokens for values
 * taken from plugin settings and the punishment notifier. The length, charAt and subSequence
 * methods each hand the wrapped String to a static helper, and equality and hashing use that same
 * String. The static append helpers reject an empty prefix and, except for appendNumber, an empty
 * second part. They then resolve placeholders in the prefix only and join it to the second part
 * with separators from the shared strings table. That table is filled once by the static
 * initializer before any helper reads it.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class MessageTemplate implements CharSequence {
   /**
    * Raw, unresolved text. The CharSequence methods index into this, not into the resolved
    * toString output, so the two can differ in length once tokens are replaced.
    */
   private final String value;
   /**
    * Lookup table of separators, tokens, replacements and error messages that the methods below
    * read by fixed index; it is assigned only in initStrings.
    */
   private static String[] strings;

   public static int lengthOf(String text) {
      return text.length();
   }

   public int size() {
      return lengthOf(this.value);
   }

   public static char charOf(String text, int index) {
      return text.charAt(index);
   }

   public char charAtIndex(int index) {
      return charOf(this.value, index);
   }

   public static CharSequence subSequenceOf(String text, int startIndex, int endIndex) {
      return text.subSequence(startIndex, endIndex);
   }

   @Override
   @NotNull
   public CharSequence subSequence(int startIndex, int endIndex) {
      return subSequenceOf(this.value, startIndex, endIndex);
   }

   // Only text containing '{' is scanned for placeholders; the replacements depend on the configured locale.
   @NotNull
   public static String resolvePlaceholders(String raw) {
      String result = raw;
      if (StringUtils.contains((CharSequence)result, '{', false, 2, null)) {
         // These service lookups run only when a '{' is present, so plain text never needs
         // PluginHolder.instance to be set up.
         WelsaRaPlugin plugin = (WelsaRaPlugin)PluginHolder.instance.getServiceLocator().get(WelsaRaPlugin.class);
         PunishmentNotifier notifier = (PunishmentNotifier)PluginHolder.instance.getServiceLocator().get(PunishmentNotifier.class);
         String locale = plugin.getSettings().getLocale();
         // The pair at indices 0 and 1 is the default, and the pair at 3 and 4 replaces it only
         // when the locale equals strings[2].
         String firstReplacement = strings[0];
         String secondReplacement = strings[1];
         if (Intrinsics.areEqual((Object)locale, (Object)strings[2])) {
            firstReplacement = strings[3];
            secondReplacement = strings[4];
         }

         // Each replace works on the output of the one before it. Text inserted by an earlier step
         // can therefore be matched by a later token, so reordering these steps can change the
         // result.
         result = TextReplacer.INSTANCE.replace((CharSequence)result, strings[5], firstReplacement);
         result = TextReplacer.INSTANCE.replace((CharSequence)result, strings[6], secondReplacement);
         // The value at index 10 is chosen when the locale equals strings[8], and index 9 is
         // chosen otherwise.
         String localeReplacement = Intrinsics.areEqual((Object)locale, (Object)strings[8]) ? strings[10] : strings[9];
         result = TextReplacer.INSTANCE.replace((CharSequence)result, strings[7], localeReplacement);
         // Joins the two notifier values with '?'; for example, an action bar of "A" and a
         // broadcast of "B" give "A?B".
         String joined = new StringBuilder().append((Object)notifier.getActionBar()).append('?').append((Object)notifier.getBroadcastMessage()).toString();
         result = TextReplacer.INSTANCE.replace((CharSequence)result, strings[11], joined);
      }

      return result;
   }

   @Override
   @NotNull
   public String toString() {
      return resolvePlaceholders(this.value);
   }

   @NotNull
   public static final String appendKey(@NotNull String prefix, @NotNull CharSequence key) {
      // Wrapping the prefix with of() lets both parts share the CharSequence length check. An
      // empty prefix or key throws IllegalArgumentException carrying strings[20], and nothing is
      // built.
      CharSequence[] parts = new CharSequence[]{of(prefix), key};

      for(CharSequence it : parts) {
         if (it.length() <= 0) {
            String message = strings[20];
            throw new IllegalArgumentException(message.toString());
         }
      }

      // Placeholders are resolved only in the prefix, and the key is appended exactly as given.
      return unwrap(resolvePlaceholders(prefix) + strings[21] + key);
   }

   @NotNull
   public static final String appendValue(@NotNull String prefix, @NotNull CharSequence value) {
      CharSequence[] parts = new CharSequence[]{of(prefix), value};

      for(CharSequence it : parts) {
         if (it.length() <= 0) {
            String message = strings[22];
            throw new IllegalArgumentException(message.toString());
         }
      }

      return unwrap(resolvePlaceholders(prefix) + strings[23] + value);
   }

   @NotNull
   public static final String appendBracketed(@NotNull String prefix, @NotNull CharSequence value) {
      CharSequence[] parts = new CharSequence[]{of(prefix), value};

      for(CharSequence it : parts) {
         if (it.length() <= 0) {
            String message = strings[24];
            throw new IllegalArgumentException(message.toString());
         }
      }

      // Runs after the emptiness check, so it only ever sees a non-empty value, and any exception
      // it throws stops the string from being built.
      SequenceChecks.requireValid(value);
      // Two table entries surround the value, so the result has the form resolved prefix,
      // strings[25], value, strings[26].
      return unwrap(resolvePlaceholders(prefix) + strings[25] + value + strings[26]);
   }

   @NotNull
   public static final String appendIndexed(@NotNull String prefix, @NotNull CharSequence value) {
      CharSequence[] parts = new CharSequence[]{of(prefix), value};

      for(CharSequence it : parts) {
         if (it.length() <= 0) {
            String message = strings[30];
            throw new IllegalArgumentException(message.toString());
         }
      }

      // The extra check on the value runs after the emptiness loop and before any placeholder
      // resolution.
      SequenceChecks.requireSized(value);
      return unwrap(resolvePlaceholders(prefix) + strings[31] + value);
   }

   @NotNull
   public static final String appendAlias(@NotNull String prefix, @NotNull CharSequence value) {
      CharSequence[] parts = new CharSequence[]{of(prefix), value};

      for(CharSequence it : parts) {
         if (it.length() <= 0) {
            String message = strings[32];
            throw new IllegalArgumentException(message.toString());
         }
      }

      return unwrap(resolvePlaceholders(prefix) + strings[33] + value);
   }

   @NotNull
   public static final String appendSchema(@NotNull String prefix, @NotNull CharSequence value) {
      CharSequence[] parts = new CharSequence[]{of(prefix), value};

      for(CharSequence it : parts) {
         if (it.length() <= 0) {
            String message = strings[34];
            throw new IllegalArgumentException(message.toString());
         }
      }

      // The schema value is checked here before joining; the prefix itself gets no check beyond
      // being non-empty.
      SequenceChecks.requireClean(value);
      return unwrap(resolvePlaceholders(prefix) + strings[35] + value);
   }

   @NotNull
   public static final String appendPrefixed(@NotNull String prefix, @NotNull CharSequence value) {
      CharSequence[] parts = new CharSequence[]{of(prefix), value};

      for(CharSequence it : parts) {
         if (it.length() <= 0) {
            String message = strings[36];
            throw new IllegalArgumentException(message.toString());
         }
      }

      SequenceChecks.requireValid(value);
      return unwrap(resolvePlaceholders(prefix) + strings[37] + value);
   }

   @NotNull
   public static final String appendSuffixed(@NotNull String prefix, @NotNull CharSequence value) {
      CharSequence[] parts = new CharSequence[]{of(prefix), value};

      for(CharSequence it : parts) {
         if (it.length() <= 0) {
            String message = strings[38];
            throw new IllegalArgumentException(message.toString());
         }
      }

      // The value is closed by strings[40], which appendValue and appendKey do not do.
      return unwrap(resolvePlaceholders(prefix) + strings[39] + value + strings[40]);
   }

   @NotNull
   public static final String appendNumber(@NotNull String prefix, @NotNull Number number) {
      // Only the prefix can be empty here; a Number has no length, so the number itself is not
      // checked.
      CharSequence[] parts = new CharSequence[]{of(prefix)};

      for(CharSequence it : parts) {
         if (it.length() <= 0) {
            String message = strings[44];
            throw new IllegalArgumentException(message.toString());
         }
      }

      StringBuilder builder = (new StringBuilder()).append(resolvePlaceholders(prefix));
      // StringBuilder.append(Object) writes String.valueOf(number), so 5 becomes "5" and 2.5
      // becomes "2.5".
      return unwrap(builder.append(strings[45]).append(number).toString());
   }

   public static int hashOf(String text) {
      return text.hashCode();
   }

   @Override
   public int hashCode() {
      // Hashing uses the wrapped String, which keeps it consistent with equals, since two
      // templates are equal exactly when their values are equal.
      return hashOf(this.value);
   }

   public static boolean equalsValue(String text, Object other) {
      // A plain String with identical text is not equal to a template; only another
      // MessageTemplate with an equal value matches.
      if (!(other instanceof MessageTemplate)) {
         return false;
      } else if (!Intrinsics.areEqual((Object)text, (Object)((MessageTemplate)other).getValue())) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public boolean equals(Object other) {
      return equalsValue(this.value, other);
   }

   /**
    * Private, so instances come only from of(), which wraps the string without validating it.
    */
   private MessageTemplate(String value) {
      this.value = value;
   }

   /**
    * Returns its argument unchanged; the append helpers pass their result through it just before
    * returning.
    */
   public static String unwrap(@NotNull String text) {
      return text;
   }

   public static final MessageTemplate of(String value) {
      return new MessageTemplate(value);
   }

   public final String getValue() {
      return this.value;
   }

   @Override
   public int length() {
      // Reports the raw value's length, not the length of the resolved text.
      return this.size();
   }

   @Override
   public final char charAt(int index) {
      return this.charAtIndex(index);
   }

   private static final void initStrings() {
      // Each entry comes from StringDecoder.decode with its own integer argument. Entry positions
      // are fixed, so inserting or removing an entry would shift every index that
      // resolvePlaceholders and the append helpers read.
      strings = new String[]{StringDecoder.decode("", 844350218), StringDecoder.decode("", -120903020), StringDecoder.decode("", 2039636429), StringDecoder.decode("", 682462547), StringDecoder.decode("", 1124798150), StringDecoder.decode("", -1319772283), StringDecoder.decode("", 1180811941), StringDecoder.decode("", 1867897324), StringDecoder.decode("", -1025692368), StringDecoder.decode("", -186517137), StringDecoder.decode("", 162327656), StringDecoder.decode("", -1736415481), StringDecoder.decode("", -225750464), StringDecoder.decode("", -217538912), StringDecoder.decode("", -1548457519), StringDecoder.decode("", 1675147554), StringDecoder.decode("", -785616943), StringDecoder.decode("", 2094222402), StringDecoder.decode("", -1969360929), StringDecoder.decode("", 1584990890), StringDecoder.decode("", 1218189682), StringDecoder.decode("", 703251109), StringDecoder.decode("", 843633610), StringDecoder.decode("", -2079030111), StringDecoder.decode("", 1528404831), StringDecoder.decode("", 1656811111), StringDecoder.decode("", -1360748431), StringDecoder.decode("", 966547348), StringDecoder.decode("", 1429680064), StringDecoder.decode("", -1864265657), StringDecoder.decode("", -226634748), StringDecoder.decode("", -471181479), StringDecoder.decode("", 741024745), StringDecoder.decode("", -1728881351), StringDecoder.decode("", -549483035), StringDecoder.decode("", 745548505), StringDecoder.decode("", 1303981576), StringDecoder.decode("", 830046164), StringDecoder.decode("", -1813413213), StringDecoder.decode("", -968820228), StringDecoder.decode("", 1874927432), StringDecoder.decode("", -1845621151), StringDecoder.decode("", -1014091579), StringDecoder.decode("", 1688326071), StringDecoder.decode("", -1639222555), StringDecoder.decode("", 97013904), StringDecoder.decode("", -1982037393), StringDecoder.decode("", -499535576), StringDecoder.decode("", -1943778893)};
   }

   static {
      // Fills the table when the class initializes, before any static method can index into it.
      initStrings();
   }
}
