/*
 * Turns a message into UTF-8 bytes and passes them to the CipherEngine chosen for the given text
 * mode.
 */
package welsara;

import kotlin.text.StringsKt;

public class StringEncoder {
    public static String encode(String message, TextMode mode) {
        CipherEngine codec = CipherEngine.forMode(mode);
        return codec.apply(StringsKt.encodeToByteArray(message));
    }
}
