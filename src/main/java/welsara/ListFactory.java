/*
 * Static list helpers: array views and copies, empty and single-element lists, and the last index
 * of a list, each checking its arguments with Kotlin's null checks. The parameter names and
 * exception message they use come from a 40-slot string table, filled by the static initializer
 * before any method can run.
 */
package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import java.util.Arrays;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

class ListFactory {
    @NotNull
    public static final Collection listView(@NotNull Object[] array) {
        Intrinsics.checkNotNullParameter(array, strings[0]);
        // Arrays.asList returns a fixed-size view backed by the array: element writes go through
        // to it, and add or remove throw UnsupportedOperationException.
        return Arrays.asList(array);
    }

    @NotNull
    public static final List emptyList() {
        // Kotlin's shared immutable EmptyList instance, so every caller receives the same object.
        return EmptyList.INSTANCE;
    }

    @NotNull
    public static final List asList(@NotNull Object[] array) {
        Intrinsics.checkNotNullParameter(array, strings[1]);
        // An empty array yields CollectionUtils.emptyList() instead of a wrapper around the
        // zero-length array; non-empty arrays go to ListUtils.asList.
        return 0 < array.length ? ListUtils.asList(array) : CollectionUtils.emptyList();
    }

    @NotNull
    public static final List newArrayList(@NotNull Object[] array) {
        Intrinsics.checkNotNullParameter(array, strings[2]);
        // The ArrayList constructor copies the elements, so the result is independent of the array
        // and growable; an empty array gives a fresh empty list, never a shared one.
        return array.length == 0 ? new ArrayList() : new ArrayList(Arrays.asList(array));
    }

    @NotNull
    public static final ArrayList newMutableList(@NotNull Object[] array) {
        Intrinsics.checkNotNullParameter(array, strings[3]);
        // Same construction as newArrayList, declared to return ArrayList so callers get the
        // concrete type.
        return array.length == 0 ? new ArrayList() : new ArrayList(Arrays.asList(array));
    }

    public static final int lastIndex(@NotNull List list) {
        Intrinsics.checkNotNullParameter(list, strings[10]);
        // Returns -1 for an empty list, so a loop up to and including this index runs zero times.
        return list.size() - 1;
    }

    @NotNull
    public static final List ensureSingleton(@NotNull List list) {
        Intrinsics.checkNotNullParameter(list, strings[17]);
        List result = list;
        // Size 0 becomes CollectionUtils.emptyList() and size 1 becomes CollectionUtils.listOf of
        // the only element; any larger list, say three items, falls through and the same instance
        // is returned.
        switch (result.size()) {
            case 0: {
                result = CollectionUtils.emptyList();
                break;
            }
            case 1: {
                result = CollectionUtils.listOf(result.get(0));
                break;
            }
        }
        return result;
    }

    public static final void throwArithmetic() {
        // Always throws; it has no normal return.
        throw new ArithmeticException(strings[35]);
    }

    static {
        // The strings field below has no initializer, so the value assigned here is kept; giving
        // it one would overwrite the table after this block runs.
        ListFactory.initStrings();
    }
    @NotNull
    private static String[] strings;
    private static final void initStrings() {
        String[] stringArray = new String[40];
        ListFactory.initStrings(stringArray);
        strings = stringArray;
    }

    private static void initStrings(@NotNull String[] stringArray) {
        stringArray[0] = StringDecoder.decode("", -480296729);
        stringArray[1] = StringDecoder.decode("", -1710680814);
        stringArray[2] = StringDecoder.decode("", -666990405);
        stringArray[3] = StringDecoder.decode("", -1808299692);
        stringArray[4] = StringDecoder.decode("", 1375374504);
        stringArray[5] = StringDecoder.decode("", 542274546);
        stringArray[6] = StringDecoder.decode("", -1081951645);
        stringArray[7] = StringDecoder.decode("", 1806265631);
        stringArray[8] = StringDecoder.decode("", -1498580676);
        stringArray[9] = StringDecoder.decode("", 1466953171);
        stringArray[10] = StringDecoder.decode("", 518391779);
        stringArray[11] = StringDecoder.decode("", -1681409279);
        stringArray[12] = StringDecoder.decode("", -1352717750);
        stringArray[13] = StringDecoder.decode("", -474666039);
        stringArray[14] = StringDecoder.decode("", -511136885);
        stringArray[15] = StringDecoder.decode("", -52538057);
        stringArray[16] = StringDecoder.decode("", 1951379332);
        stringArray[17] = StringDecoder.decode("", -1419123465);
        stringArray[18] = StringDecoder.decode("", -160946240);
        stringArray[19] = StringDecoder.decode("", 1486692504);
        stringArray[20] = StringDecoder.decode("", 832225518);
        stringArray[21] = StringDecoder.decode("", -1939688913);
        stringArray[22] = StringDecoder.decode("", -52918984);
        stringArray[23] = StringDecoder.decode("", 1164104529);
        stringArray[24] = StringDecoder.decode("", -1188078453);
        stringArray[25] = StringDecoder.decode("", 2068535747);
        stringArray[26] = StringDecoder.decode("", 831594569);
        stringArray[27] = StringDecoder.decode("", -1015100523);
        stringArray[28] = StringDecoder.decode("", -451190826);
        stringArray[29] = StringDecoder.decode("", -312435090);
        stringArray[30] = StringDecoder.decode("", 970815560);
        stringArray[31] = StringDecoder.decode("", -635194200);
        stringArray[32] = StringDecoder.decode("", -299534503);
        stringArray[33] = StringDecoder.decode("", -1278186816);
        stringArray[34] = StringDecoder.decode("", 361942875);
        stringArray[35] = StringDecoder.decode("", -556579415);
        stringArray[36] = StringDecoder.decode("", 784003812);
        stringArray[37] = StringDecoder.decode("", 828814253);
        stringArray[38] = StringDecoder.decode("", -1834812408);
        stringArray[39] = StringDecoder.decode("", 623020831);
    }
}
