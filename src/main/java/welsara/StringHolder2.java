/*
 * Mutable box around one String, read and written through its public field.
 */
package welsara;

public final class StringHolder2 {
    public String value;
}
