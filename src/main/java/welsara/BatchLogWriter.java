/*
 * Drains a bounded queue of player records into the database on an async timer, writing more
 * records per run the fuller the queue is. onEnable clears the running flag and schedules run with
 * PERIOD_MS as both timer arguments. Each run opens one connection, polls up to a tier-dependent
 * number of records, logs each one and then closes the connection. The running flag is set by
 * compare-and-set at the start of run and cleared in finally, so a run that outlasts the period is
 * never overlapped by the next one.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

public final class BatchLogWriter extends PluginModule implements Runnable {

    public static final BatchLogWriterCompanion Companion;

    public BatchLogWriter(@NotNull PlatformPlugin plugin) {
        super(plugin);
    }

    /**
     * Holds at most CAPACITY (2048) records; LogQueueFlusher reads it through getQueue to hold
     * back records that share a name, UUID or address with one still waiting here.
     */
    @NotNull
	private final ArrayBlockingQueue<PlayerInfo> queue = new ArrayBlockingQueue<>(CAPACITY);

    @NotNull
	public ArrayBlockingQueue<PlayerInfo> getQueue() {
        return this.queue;
    }

    @NotNull
	private final AtomicBoolean running = new AtomicBoolean();

    public static final long PERIOD_MS;
    public static final int CAPACITY;

    static {
        CAPACITY = 2048;
        PERIOD_MS = 64L;
        Companion = new BatchLogWriterCompanion(null);
    }

    @Override
    public void onEnable() {
        this.running.set(false);
        plugin.runAsyncTimer(this, PERIOD_MS, PERIOD_MS);
    }

    @Override
    public void run() {
        // Another run still holds the flag, so this tick does nothing.
        if (!this.running.compareAndSet(false, true)) {
            return;
        } else {
            DatabaseManager db = (DatabaseManager) plugin.getModule(DatabaseManager.class);
            try {
                // the fuller the queue, the more entries are written per run
                int tier = this.queue.size() == CAPACITY ? 4 :
                        this.queue.size() >= 1024 ? 3 :
                                this.queue.size() >= 512 ? 2 :
                                        this.queue.size() >= 256 ? 1 : 0;
                // Tier maps to a limit. For example, 2048 queued allows 2048, 700 queued is tier 2
                // and allows 256, 300 queued allows 60, and 100 queued allows 40.
                int limit;
                switch (tier) {
                    case 0:
                        limit = 40;
                        break;
                    case 1:
                        limit = 60;
                        break;
                    case 2:
                        limit = 256;
                        break;
                    case 3:
                        limit = 512;
                        break;
                    case 4:
                        limit = CAPACITY;
                        break;
                    // The tier expression only yields 0 to 4, so this branch is never reached.
                    default:
                        Errors.throwNothing();
                        throw new AbortException();
                }

                // With a busy pool and fewer than 256 records queued, only one record is written
                // this run; a mask of 1 makes isPoolBusy use its default for the first argument.
                if (DatabaseManager.isPoolBusy$default(db, 0, 1, null) && tier == 0) {
                    limit = 1;
                }

                try {
                    DatabaseConnection session = db.openConnection(false);
                    Closeable closeable = session;
                    Throwable failure = null;

                    try {
                        // The do-while makes at most limit passes: i starts at 1 and the loop ends
                        // after the pass where i equals limit. A null poll from an empty queue
                        // ends it early.
                        int i = 1;
                        if (i <= limit) {
                            do {
                                PlayerInfo info = this.queue.poll();
                                if (info == null) {
                                    break;
                                }

                                // Mask 24 sets bits 3 and 4, so logEvent uses its defaults for the
                                // two false placeholder arguments.
                                DatabaseConnections.logEvent$default(session, info.getName(), info.getUuid(), info.getIp(), false, false, 24, null);
                            } while (i++ != limit);
                        }
                    } catch (Throwable e) {
                        failure = e;
                        throw e;
                    } finally {
                        // The connection is closed whether the loop finished or threw, and any
                        // failure from the loop is passed along.
                        ResourceCloser.closeSuppressed(closeable, failure);
                    }

                } catch (SQLException ex) {
                    // An SQLException that handleError does not accept is rethrown; the outer
                    // catch then hands it to handleError again.
                    if (!db.handleError(ex)) {
                        throw ex;
                    }
                }
            } catch (Exception e) {
                // An interrupt ends the run without reporting an error.
                if (e instanceof InterruptedException) {
                    return;
                }

                db.handleError(e);
            } finally {
                // Clearing the flag lets the next timer tick run.
                this.running.set(false);
            }
        }
    }

    @Override
    public void onReload() {
        // Enabling again clears the flag and schedules the timer anew.
        onDisable();
        onEnable();
    }
}
