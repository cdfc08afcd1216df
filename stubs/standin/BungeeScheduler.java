// Stand-in for the BungeeCord proxy's task scheduler. As on the proxy, every task runs on the owning
// plugin's executor service (a cached thread pool): runAsync at once, schedule after a delay and, when a
// period is given, again and again until cancelled.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.scheduler.ScheduledTask;
import net.md_5.bungee.api.scheduler.TaskScheduler;

public class BungeeScheduler implements TaskScheduler {
    private final AtomicInteger ids = new AtomicInteger();
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    @Override
    public void cancel(int id) {
        // An unknown id is ignored in this stub, unlike BungeeCord, which throws
        // IllegalArgumentException for it.
        Task task = tasks.get(id);
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public void cancel(ScheduledTask task) {
        task.cancel();
    }

    @Override
    public int cancel(Plugin plugin) {
        List<Task> owned = new ArrayList<>();
        for (Task task : tasks.values()) {
            if (task.owner == plugin) {
                owned.add(task);
            }
        }
        owned.forEach(Task::cancel);
        return owned.size();
    }

    @Override
    public ScheduledTask runAsync(Plugin owner, Runnable task) {
        return schedule(owner, task, 0, 0, TimeUnit.MILLISECONDS);
    }

    @Override
    public ScheduledTask schedule(Plugin owner, Runnable task, long delay, TimeUnit unit) {
        return schedule(owner, task, delay, 0, unit);
    }

    @Override
    public ScheduledTask schedule(Plugin owner, Runnable task, long delay, long period, TimeUnit unit) {
        // A null task is accepted here and fails only when it runs, where the error is logged;
        // BungeeCord rejects it with NullPointerException when it is scheduled.
        Task scheduled = new Task(ids.incrementAndGet(), owner, task, unit.toMillis(delay), unit.toMillis(period));
        tasks.put(scheduled.id, scheduled);
        owner.getExecutorService().execute(scheduled);
        return scheduled;
    }

    @Override
    public Unsafe unsafe() {
        return Plugin::getExecutorService;
    }

    /** Waits until no one-shot task is pending or running (repeating tasks are not waited for). */
    boolean awaitIdle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (tasks.values().stream().anyMatch(task -> task.period <= 0)) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    final class Task implements ScheduledTask, Runnable {
        final int id;
        final Plugin owner;
        final Runnable task;
        final long delay;
        final long period;
        private boolean active = true;

        Task(int id, Plugin owner, Runnable task, long delay, long period) {
            this.id = id;
            this.owner = owner;
            this.task = task;
            this.delay = delay;
            this.period = period;
        }

        @Override
        public void run() {
            try {
                if (!pause(delay)) {
                    return;
                }
                do {
                    try {
                        task.run();
                    } catch (Throwable t) {
                        owner.getLogger().log(Level.SEVERE, "Task " + id + " encountered an exception", t);
                    }
                } while (period > 0 && pause(period));
            } catch (InterruptedException e) {
                // the plugin's executor was shut down
            } finally {
                cancel();
            }
        }

        /** Waits without interrupting anything; false once cancelled. */
        private synchronized boolean pause(long millis) throws InterruptedException {
            long end = System.currentTimeMillis() + millis;
            long left;
            while (active && (left = end - System.currentTimeMillis()) > 0) {
                wait(left);
            }
            return active;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public Plugin getOwner() {
            return owner;
        }

        @Override
        public Runnable getTask() {
            return task;
        }

        @Override
        public synchronized void cancel() {
            active = false;
            tasks.remove(id);
            notifyAll();
        }
    }
}
