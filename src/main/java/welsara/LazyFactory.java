/*
 * Wraps a ValueProvider in a SynchronizedLazyValue and returns it as a Kotlin Lazy.
 */
package welsara;

import kotlin.Lazy;

public final class LazyFactory {
    private LazyFactory() {
    }

    public static Lazy of(ValueProvider provider) {
        return new SynchronizedLazyValue(provider, null);
    }
}
