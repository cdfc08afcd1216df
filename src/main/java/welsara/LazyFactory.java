package welsara;

/**
 * Makes the lazily computed, thread-safe values of the code's lazy fields.
 */
public final class LazyFactory {
    private LazyFactory() {
    }

    public static Lookup of(ValueProvider provider) {
        return new SynchronizedLazyValue(provider, null);
    }
}
