/*
 * Static wrappers that resolve the mask into concrete argument values before delegating; the
 * trailing marker is never read and no state is kept.
 */
package welsara;

import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * The text functions that the compiled Kotlin code calls; each delegates to kotlin-stdlib's {@code StringsKt}.
 * The forms with a mask take Kotlin's default-arguments convention: a set bit selects the default of that argument.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase, int mask, Object marker) {
        // Bit 2 selects the default for ignoreCase, which is false. For example, mask 2 with
        // ignoreCase true still compares case-sensitively.
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean contains(CharSequence text, char other, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean startsWith(String text, char prefix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.startsWith(text, prefix, (mask & 2) == 0 && ignoreCase);
    }

    /**
     * The form without a mask passes ignoreCase through unchanged.
     */
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask, Object marker) {
        return StringsKt.endsWith(text, suffix, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean equals(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String substringAfter(String text, String delimiter, String missing, int mask, Object marker) {
        // Bit 2 defaults missing to the text itself: with mask 2, a search of "a.b" for a
        // delimiter that is absent returns "a.b".
        return StringsKt.substringAfter(text, delimiter, (mask & 2) != 0 ? text : missing);
    }

    public static String substringAfter(String text, char delimiter, String missing, int mask, Object marker) {
        return StringsKt.substringAfter(text, delimiter, (mask & 2) != 0 ? text : missing);
    }

    public static String substringBefore(String text, String delimiter, String missing, int mask, Object marker) {
        return StringsKt.substringBefore(text, delimiter, (mask & 2) != 0 ? text : missing);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase, int mask, Object marker) {
        // Here ignoreCase is the fourth argument, so its default bit is 4 rather than 2.
        return StringsKt.replace(text, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    public static int indexOf(CharSequence text, char c, int startIndex, boolean ignoreCase, int mask, Object marker) {
        // Bit 2 defaults startIndex to 0 and bit 4 defaults ignoreCase to false, so mask 6
        // searches from the start, case-sensitively.
        return StringsKt.indexOf(text, c, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    public static String lowercase(String text, Locale locale) {
        // The caller picks the locale; Locale.ROOT avoids language-specific rules such as the
        // Turkish dotless i.
        return text.toLowerCase(locale);
    }
}
