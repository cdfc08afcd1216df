package welsara;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionUtils extends ListReverser {
    public static final int collectionSizeOrDefault(Iterable iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    // Default-arguments form: the bits of mask select the defaults of separator, prefix, postfix, limit, truncated and transform.
    public static final String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
                                            int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit, (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    public static final Object first(Iterable iterable) {
        return CollectionsKt.first(iterable);
    }

    public static final <T> T getOrNull(List<T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }

    public static final List take(Iterable iterable, int count) {
        return CollectionsKt.take(iterable, count);
    }

    public static final List toList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static final List toMutableList(Collection collection) {
        return CollectionsKt.toMutableList(collection);
    }

    public static final List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }
}
