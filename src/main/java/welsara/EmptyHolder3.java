/*
 * Has no state, and its public constructor ignores its marker argument.
 */
package welsara;

public final class EmptyHolder3 {
    private EmptyHolder3() {
    }

    public EmptyHolder3(UtilityMarker marker) {
        this();
    }
}
