/*
 * Reverses a list in place after a Kotlin not-null check on the argument. The failure message for
 * that check comes from the sixth entry of a static string table. An empty list or a one-element
 * list is left unchanged.
 */
package welsara;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reverses the order of elements in a list.
 */
class ListReverser extends StringPoolOne {

    /**
     * Holds 27 entries built once in the static initializer. Of these, reverse reads only index 5.
     */
    private static String[] strings;

    public static final void reverse(@NotNull List list) {
        Intrinsics.checkNotNullParameter(list, strings[5]);
        // Collections.reverse swaps elements from both ends inward, so [a, b, c] becomes [c, b,
        // a]. The list must support set. A fixed-size Arrays.asList view therefore works, but an
        // unmodifiable list throws UnsupportedOperationException.
        Collections.reverse(list);
    }

    private static void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1921371541), StringDecoder.decode("", -58201433), StringDecoder.decode("", -571451192), StringDecoder.decode("", -945112827), StringDecoder.decode("", -1481184087), StringDecoder.decode("", 885554912), StringDecoder.decode("", 1975861292), StringDecoder.decode("", -582668205), StringDecoder.decode("", 137523832), StringDecoder.decode("", 2071209175), StringDecoder.decode("", 1796077857), StringDecoder.decode("", -1355900487), StringDecoder.decode("", -1666523900), StringDecoder.decode("", 1576943926), StringDecoder.decode("", -131161666), StringDecoder.decode("", -1162809277), StringDecoder.decode("", -371929788), StringDecoder.decode("", 233644196), StringDecoder.decode("", -754651274), StringDecoder.decode("", 1659318016), StringDecoder.decode("", -1582576769), StringDecoder.decode("", 2119265671), StringDecoder.decode("", -1648471156), StringDecoder.decode("", 2518369), StringDecoder.decode("", -413162835), StringDecoder.decode("", -327185792), StringDecoder.decode("", -1444224827)};
    }

    static {
        initStrings();
    }
}
