/*
 * Sorts lists in place, by natural order or by a given Comparator, after Kotlin-style null checks
 * on each argument; the parameter names used in those checks come from a string table filled once
 * when the class loads.
 */
package welsara;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

class CollectionSorts extends ListFactory {
    public static final void sortNatural(@NotNull List list) {
        Intrinsics.checkNotNullParameter(list, strings[4]);
        // Lists of zero or one element skip the sort call entirely; otherwise the elements must be
        // mutually Comparable or Collections.sort throws ClassCastException.
        if (list.size() > 1) {
            Collections.sort(list);
        }
    }

    public static final void sortWith(@NotNull List list, @NotNull Comparator comparator) {
        Intrinsics.checkNotNullParameter(list, strings[5]);
        Intrinsics.checkNotNullParameter(comparator, strings[6]);
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }
    private static String[] strings;

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1374688233), StringDecoder.decode("", -1797733595), StringDecoder.decode("", 26918713), StringDecoder.decode("", -499342941), StringDecoder.decode("", 2055141813), StringDecoder.decode("", 1135962854), StringDecoder.decode("", 1456973273), StringDecoder.decode("", 509731029), StringDecoder.decode("", 1353334348), StringDecoder.decode("", 1145193955), StringDecoder.decode("", 1271793349)};
    }
    static {
        CollectionSorts.initStrings();
    }
}
