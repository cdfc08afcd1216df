/*
 * A stateless class whose only public constructor takes a UtilityMarker and ignores it.
 */
package welsara;

public final class StaticHelpers {
    private StaticHelpers(){}
    public StaticHelpers(UtilityMarker marker) {
        this();
    }
}
