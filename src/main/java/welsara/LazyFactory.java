package welsara;

public final class LazyFactory {
    private LazyFactory() {
    }

    public static Lookup of(ValueProvider provider) {
        return new SynchronizedLazyValue(provider, null);
    }
}
