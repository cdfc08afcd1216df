package welsara;

/**
 * A string that a lambda can change.
 */
public final class StringHolder2 {
    public String value;
}
