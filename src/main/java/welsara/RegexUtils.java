/*
 * Keeps a single static concurrent map that every instance shares through getCache; enabling does
 * nothing and DEBUG is fixed false.
 */
package welsara;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;

public final class RegexUtils extends PluginModule {

    public static final RegexUtilsCompanion Companion;
    public static final boolean DEBUG;
	private static final Map CACHE;

    static {
        DEBUG = false;
        Companion = new RegexUtilsCompanion(null);
        // ConcurrentHashMap rejects null keys and values.
        CACHE = new ConcurrentHashMap<>();
    }

    public RegexUtils(@Nullable PlatformPlugin plugin) {
        super(plugin);
    }

	@Override
	public void onEnable() {
	}

    public static final Map getCache() {
        return CACHE;
    }
}
