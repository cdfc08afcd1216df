package welsara;

import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class StringMatchers
{
    private static String[] strings;
    
    public final boolean isEqualNonNull(final @Nullable String s, final @Nullable String s2) {
        return s != null && Intrinsics.areEqual((Object)s, (Object)s2);
    }
    
    public final boolean matchesPattern(final boolean flag, final @Nullable String s, final @Nullable String input, final boolean b) {
        if (flag && input != null && s != null) {
            if (!Intrinsics.areEqual((Object)input, (Object)s)) {
                if (!b) {
                    return "".length() != 0;
                }
                final CharSequence sequence = (CharSequence)input;
                if (!new Regex(TextReplacer.INSTANCE.replace((CharSequence)s, StringMatchers.strings[0], StringMatchers.strings[1])).matches(sequence)) {
                    return "".length() != 0;
                }
            }
            return " ".length() != 0;
        }
        return "".length() != 0;
    }
    
    public final boolean hasWildcards(final @Nullable String s) {
        return s != null && (StringUtils.contains((CharSequence)s, '%', "".length() != 0, "  ".length(), null) || StringUtils.contains((CharSequence)s, '_', "".length() != 0, "  ".length(), null));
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
