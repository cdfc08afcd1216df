/*
 * Buffers player records and runs an alt check for each on an async timer, holding back any record
 * whose name, UUID or address still waits in BatchLogWriter's queue. enqueue adds records only
 * when history is enabled and the player's cooldown is not active. run takes up to a
 * tier-dependent number of records from the head, checks each against the writer's queue, and
 * stops at the first overlap so that record is retried on a later tick. A running flag set by
 * compare-and-set keeps runs from overlapping, and onDisable clears both the queue and the flag.
 */
package welsara;

import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class LogQueueFlusher extends PluginModule implements Runnable {

    public static final LogQueueFlusherCompanion Companion;

    public LogQueueFlusher(@NotNull PlatformPlugin plugin) {
        super(plugin);
    }

    /**
     * The writer module is looked up from the plugin on first use rather than at construction.
     */
    private final Lazy writerLazy = LazyFactory.of(() -> lookupWriter(this));

    private final BatchLogWriter getWriter() {
        return (BatchLogWriter) this.writerLazy.getValue();
    }

    /**
     * Holds at most 512 records; once it is full, offer in enqueue returns false and the record is
     * dropped.
     */
    private final ArrayBlockingQueue queue = new ArrayBlockingQueue(CAPACITY);

    private final AtomicBoolean running = new AtomicBoolean();

    public static final long IDLE_PERIOD_MS;
    public static final long BUSY_PERIOD_MS;
    public static final int CAPACITY;
	private static String[] prefixes;

    static {
        CAPACITY = 512;
        BUSY_PERIOD_MS = 30L;
        IDLE_PERIOD_MS = 80L;
        initStrings();
        Companion = new LogQueueFlusherCompanion(null);
    }

    @Override
    public void onEnable() {
        WelsaRaPlugin main = (WelsaRaPlugin) plugin.getModule(WelsaRaPlugin.class);
        main.enable();
        // A maximum pool size above 1 gives a 30 ms period; otherwise the period is 80 ms.
        long period = main.getSettings().getMaxPoolSize() > 1 ? BUSY_PERIOD_MS : IDLE_PERIOD_MS;
        plugin.runAsyncTimer(this, period, period);
    }

    @Override
    public void onDisable() {
        this.queue.clear();
        this.running.set(false);
    }

    @Override
    public void onReload() {
		onDisable();
		onEnable();
    }

    @Override
    public void run() {
        if (!this.running.compareAndSet(false, true)) {
            return;
        } else {
            DatabaseManager db = (DatabaseManager) plugin.getModule(DatabaseManager.class);

			try {
				// the fuller the queue, the more entries are handled per run
				int tier = this.queue.size() >= 256 ? 3 :
						this.queue.size() >= 128 ? 2 :
								this.queue.size() >= 64 ? 1 : 0;

				// For example, 150 queued is tier 2 and allows 50, 300 queued allows 80, and fewer
				// than 64 queued allows 20.
				int limit;
				switch (tier) {
					case 0:
						limit = 20;
						break;
					case 1:
						limit = 40;
						break;
					case 2:
						limit = 50;
						break;
					case 3:
						limit = 80;
						break;
					default:
						Errors.throwNothing();
						throw new AbortException();
				}

				// While the pool is busy, the whole tick is skipped unless at least 256 records
				// wait; finally still clears the running flag.
				if (db.isPoolBusy(2) && tier <= 2) {
					return;
				}

				// Each pass runs the alt check synchronously on this timer thread, so a slow check
				// delays the rest of the batch.
				int i = 1;
				if (i <= limit) {
					do {
						PlayerInfo item = (PlayerInfo) this.queue.peek();
						if (item == null) {
							break;
						}

						// The head overlaps a pending write, so the loop stops and leaves the head
						// in place for a later tick.
						if (this.isDuplicate(item)) {
							break;
						}

						PlayerInfo first = (PlayerInfo) this.queue.poll();
						// If poll returned a different record than peek saw, that record is
						// checked again; on an overlap it goes back at the tail and the loop
						// stops.
						if (first != item) {
							if (this.isDuplicate(first)) {
								this.queue.offer(first);
								break;
							}
						}

						(new AltCheckTask(this.plugin, first.getName(), first.getUuid(), first.getIp())).run();
					} while (i++ != limit);
				}
			} catch (Exception e) {
				if (e instanceof InterruptedException) {
					return;
				}

				db.handleError(e);
			} finally {
				this.running.set(false);
			}
        }
    }

    // true while the writer still holds an entry sharing the name, UUID or address
    private final boolean isDuplicate(PlayerInfo info) {
		// Scans the whole writer queue, and an empty queue gives false. areEqual treats two nulls
		// as equal, so two records that both lack an address count as overlapping.
		Iterable entries = this.getWriter().getQueue();
		if (!(entries instanceof Collection) || !((Collection) entries).isEmpty()) {
			for (Object element : entries) {
				PlayerInfo other = (PlayerInfo) element;
				if (Intrinsics.areEqual(other.getName(), info.getName())
						|| Intrinsics.areEqual(other.getUuid(), info.getUuid())
						|| Intrinsics.areEqual(other.getIp(), info.getIp())) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

    public final void enqueue(@Nullable String playerName, @Nullable String playerUuid, @Nullable String playerIp) {
    	CommandCooldowns cooldowns = (CommandCooldowns) plugin.getModule(CommandCooldowns.class);
        WelsaRaPlugin main = (WelsaRaPlugin) plugin.getModule(WelsaRaPlugin.class);
		// Records a player only when history is enabled and the kind-0 cooldown for this UUID is
		// not active; the UUID is normalized before it is stored.
		if (main.getSettings().isHistoryEnabled() && !cooldowns.isActive((byte) 0, playerUuid)) {
			this.queue.offer(new PlayerInfo(playerName, InputValidator.INSTANCE.normalizeNullable(playerUuid), playerIp));
			if (main.isDebug()) {
				main.debug(prefixes[0] + playerName);
			}
		}
	}

    /**
     * Supplies the lazy writer field.
     */
    private static final BatchLogWriter lookupWriter(LogQueueFlusher flusher) {
    	return (BatchLogWriter) flusher.plugin.getModule(BatchLogWriter.class);
    }

	private static final void initStrings() {
    	prefixes = new String[]{StringDecoder.decode("", -1584929553)};
	}
}
