/*
 * Attaches one throwable to another as suppressed through the Kotlin runtime's platform
 * implementations. The call is skipped when both are the same object, because
 * Throwable.addSuppressed rejects self-suppression with an IllegalArgumentException. The class
 * also fills a table of ten strings when it loads.
 */
package welsara;

import kotlin.internal.PlatformImplementationsKt;

import org.jetbrains.annotations.NotNull;

class SuppressedExceptions {

    public static final void addSuppressed(@NotNull Throwable throwable, @NotNull Throwable exception) {
        if (throwable != exception) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(throwable, exception);
        }
    }

    private static String[] strings = new String[10];

    static {
        strings[0] = StringDecoder.decode("", 217232578);
        strings[1] = StringDecoder.decode("", 1459656786);
        strings[2] = StringDecoder.decode("", -712858032);
        strings[3] = StringDecoder.decode("", -1464442885);
        strings[4] = StringDecoder.decode("", 31907775);
        strings[5] = StringDecoder.decode("", -1293642322);
        strings[6] = StringDecoder.decode("", -2090833712);
        strings[7] = StringDecoder.decode("", 172641720);
        strings[8] = StringDecoder.decode("", 1992207389);
        strings[9] = StringDecoder.decode("", 997805609);
    }
}
