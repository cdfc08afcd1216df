/*
 * Takes a marker argument and keeps no state.
 */
package welsara;

public final class UnsignedByteCompanion {
    public UnsignedByteCompanion(Object marker) {
    }
}
