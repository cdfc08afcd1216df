package welsara;

import java.util.HashSet;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;

/**
 * The array functions that the compiled Kotlin code calls on its arguments; each delegates to kotlin-stdlib's
 * {@code ArraysKt}.
 */
public final class ArgumentReader {
    private ArgumentReader() {
    }

    public static <T> T first(T[] array) {
        // Throws NoSuchElementException on an empty array; getFirst returns null instead.
        return ArraysKt.first(array);
    }

    public static <T> T getFirst(T[] array) {
        return ArraysKt.firstOrNull(array);
    }

    public static <T> T getArg(T[] array, int index) {
        // Returns null for any index out of range, negative included.
        return ArraysKt.getOrNull(array, index);
    }

    public static boolean contains(Object[] array, Object element) {
        return ArraysKt.contains(array, element);
    }

    // Default-arguments form: the bits of mask select the defaults of separator, prefix, postfix, limit, truncated and transform.
    public static String joinToString(Object[] array, CharSequence separator, CharSequence prefix, CharSequence postfix,
                                      int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        // Each set bit replaces one argument with Kotlin's default; a limit of -1 means no limit,
        // and mask 62 keeps only the given separator.
        return ArraysKt.joinToString(array, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit, (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    public static <T> Iterable<T> asIterable(T[] array) {
        return ArraysKt.asIterable(array);
    }

    public static HashSet<Character> toSet(char[] array) {
        return ArraysKt.toHashSet(array);
    }
}
