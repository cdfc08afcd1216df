package welsara;

/**
 * The companion object of {@link UnsignedByte}; it holds no state.
 */
public final class UnsignedByteCompanion {
    public UnsignedByteCompanion(Object marker) {
    }
}
