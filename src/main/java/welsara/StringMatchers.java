/*
 * Null-safe string tests: exact equality that rejects a null first argument, equality with an
 * optional regex fallback built from a rewritten pattern, and a check for '%' or '_' characters.
 */
package welsara;

import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class StringMatchers
{
    private static String[] strings;
    
    public final boolean isEqualNonNull(final @Nullable String s, final @Nullable String s2) {
        // Two nulls give false, since s must be non-null.
        return s != null && Intrinsics.areEqual(s, s2);
    }
    
    public final boolean matchesPattern(final boolean flag, final @Nullable String s, final @Nullable String input, final boolean b) {
        // flag off or either string null gives false, and equal strings give true even with b off.
        // Otherwise, only when b is set, s is passed through TextReplacer with strings[0] and
        // strings[1] and the result must match the whole input as a regex; a malformed pattern
        // throws PatternSyntaxException.
        if (flag && input != null && s != null) {
            if (!Intrinsics.areEqual(input, s)) {
                if (!b) {
                    return false;
                }
                if (!new Regex(TextReplacer.INSTANCE.replace(s, StringMatchers.strings[0], StringMatchers.strings[1])).matches(input)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    
    public final boolean hasWildcards(final @Nullable String s) {
        return s != null && (StringUtils.contains(s, '%', false, 2, null) || StringUtils.contains(s, '_', false, 2, null));
    }
    
    private StringMatchers() {
    }
    
    public StringMatchers(final UtilityMarker marker) {
        this();
    }
    
    private static void initStrings() {
        StringMatchers.strings = new String[] { StringDecoder.decode("", -436430873), StringDecoder.decode("", -1492814959) };
    }
    
    static {
        initStrings();
    }
}
