/*
 * Supplies the server's online players as an array, calling the server directly when already on
 * its thread and otherwise handing a fetch to the server thread and waiting for it. Off-thread
 * callers can reuse a per-thread cached result, held by soft reference, while it is younger than a
 * given age. A static initializer chooses once between a reflective call, for a looked-up method
 * that does not return a Collection, and the Collection-returning API.
 */
package welsara;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PlayerSource extends OnlinePlayerProviderBase {

    private static final long CACHE_MILLIS = 100;

    private static final Player[] NO_PLAYERS;
    private static Method getOnlinePlayersMethod;
    private static final boolean useReflection;
    private static final Callable fetcher;
	private final ThreadLocal cache = new PlayerCacheLocal(this);
    private static String[] strings;

    static {
        initStrings();
        NO_PLAYERS = new Player[0];
        fetcher = new PlayerListCallable();
        try {
            // Any failure in this lookup becomes a RuntimeException and fails initialization of
            // the class.
            Method getOnlinePlayersM = Bukkit.class.getMethod(strings[0]);
            // older servers return an array instead of a collection
            if (!getOnlinePlayersM.getReturnType().isAssignableFrom(Collection.class)) {
                getOnlinePlayersMethod = getOnlinePlayersM;
            } else {
                getOnlinePlayersMethod = null;
            }
            // Reflection is used only when the method's return type is not assignable from
            // Collection.
            useReflection = getOnlinePlayersMethod != null;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    public PlayerSource(PlatformPlugin plugin) {
        super(plugin);
    }

    public static Player[] fetchOnlinePlayers() {
        try {
            if (useReflection) {
                return (Player[]) getOnlinePlayersMethod.invoke(null);
            }
            Collection onlinePlayers = Bukkit.getOnlinePlayers();
            if (onlinePlayers.isEmpty()) {
                return NO_PLAYERS;
            }
            // toArray with the zero-length array allocates a new array of the right size.
            return (Player[]) onlinePlayers.toArray(NO_PLAYERS);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public void onDisable() {
    }

    public Player[] getPlayers(boolean shared, final long maxAge) {
        try {
            BukkitServerAdapter server = (BukkitServerAdapter) ServerAdapterFactory.create(this.plugin);
            if (this.plugin.isOnServerThread()) {
                return fetchOnlinePlayers();
            }
            if (shared) {
                // Each thread has its own entry holding a timestamp and a soft reference to the
                // last array.
                PlayerCache pair = (PlayerCache) this.cache.get();
                long now = System.currentTimeMillis();
                long timestamp = pair.timestamp;
                // For example, with a stamp of 1000 and a maxAge of 100, a call at 1050 reuses the
                // array and a call at 1100 refetches. The now >= timestamp check rejects an entry
                // stamped ahead of a clock that moved back.
                if (now - timestamp < maxAge && now >= timestamp) {
                    Player[] cached = (Player[]) pair.players.get();
                    // The garbage collector may have cleared the soft reference, and a null here
                    // falls through to a refetch.
                    if (cached != null) {
                        return cached;
                    }
                }

                // The refetch takes the unshared path. The stamp is the time taken before the
                // fetch, so the entry ages from when the request began.
                Player[] result = this.getPlayers(false, CACHE_MILLIS);
                pair.players.clear();
                pair.players = new SoftReference<>(result);
                pair.timestamp = now;
                return result;
            }
            try {
                // Blocks until the server thread completes the shared fetcher; a cancelled fetch
                // is logged and yields an empty array.
                return (Player[]) server.callSync(fetcher).get();
            } catch (CancellationException e) {
                return onCancelled(e);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public int getOnlineCount() {
        // Counts accept a list up to 4000 ms old, while getOnlineUsers accepts only CACHE_MILLIS.
        return this.getPlayers(true, 4000L).length;
    }

    @Override
    public Sender[] getOnlineUsers() {
        Player[] onlinePlayers = this.getPlayers(true, CACHE_MILLIS);
        int count = onlinePlayers.length;
        if (count == 0) {
            return Sender.EMPTY_ARRAY;
        } else {
            Sender[] result = new Sender[count];

            for (int i = 0; i < count; ++i) {
                result[i] = this.plugin.getSender(onlinePlayers[i]);
            }

            return result;
        }
    }

    @Override
    public void onEnable() {
        plugin.setProvider(this);
    }

    private final Player[] onCancelled(CancellationException e) {
        ((WelsaRaPlugin) plugin.getModule(WelsaRaPlugin.class)).logError(e, 0);
        return NO_PLAYERS;
    }

	private static final void initStrings() {
    	strings = new String[]{StringDecoder.decode("", 747671526)};
	}

    // throws any exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable propagates unchanged whether checked or not.
        // Callers write throw rethrow(e) only so the compiler sees the branch end.
        throw (T) thrown;
    }
}
