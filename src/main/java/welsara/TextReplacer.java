/*
 * Plain text substitution through one shared, stateless instance.
 */
package welsara;

public final class TextReplacer {
    public static final TextReplacer INSTANCE = new TextReplacer();

    private TextReplacer() {
    }

    public String replace(CharSequence text, String target, String replacement) {
        // Literal, not regex, replacement of every occurrence; "a.a" with target "a" and
        // replacement "b" gives "b.b".
        return text.toString().replace(target, replacement);
    }
}
