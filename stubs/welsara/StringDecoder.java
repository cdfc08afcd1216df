package welsara;

/**
 * Stand-in for the hidden-string decoder of the original build. It decodes nothing: each hidden string becomes a
 * placeholder named after its key, "_" followed by the key as an unsigned number, so hidden strings stay distinct
 * (command labels, file names, config keys, permissions) and harmless where a pattern or format takes them.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String text, int key) {
        // Ignores text; key alone decides.
        return "_" + Integer.toUnsignedString(key);
    }
}
