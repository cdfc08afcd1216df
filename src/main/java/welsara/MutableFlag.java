package welsara;

/**
 * A boolean that a lambda can change.
 */
public final class MutableFlag {
    public boolean value;
}
