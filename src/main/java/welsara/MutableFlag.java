/*
 * Holds one public boolean, false by default, that any holder may change.
 */
package welsara;

public final class MutableFlag {
    public boolean value;
}
