// Stand-in for the Velocity proxy's scheduler (part of the Velocity stand-in host; no registry serves it):
// a timer thread hands due tasks to the proxy's worker pool; delays and repeats are real.
package standin;

import com.velocitypowered.api.scheduler.ScheduledTask;
import com.velocitypowered.api.scheduler.Scheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs each built task on the proxy's workers after its delay, repeating when a repeat is set;
 * this stub accepts any object as the plugin, whereas Velocity throws IllegalArgumentException for
 * one that is not a registered plugin.
 */
final class VelocityScheduler implements Scheduler {
    private final VelocityProxy proxy;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(VelocityProxy::daemon);

    VelocityScheduler(VelocityProxy proxy) {
        this.proxy = proxy;
    }

    void shutdown() {
        timer.shutdownNow();
    }

    @Override
    public TaskBuilder buildTask(Object plugin, Runnable runnable) {
        return new TaskBuilder() {
            private long delayMillis;
            private long repeatMillis;

            @Override
            public TaskBuilder delay(long time, TimeUnit unit) {
                delayMillis = unit.toMillis(time);
                return this;
            }

            @Override
            public TaskBuilder repeat(long time, TimeUnit unit) {
                repeatMillis = unit.toMillis(time);
                return this;
            }

            @Override
            public ScheduledTask schedule() {
                Runnable run = () -> proxy.workers().execute(() -> {
                    try {
                        runnable.run();
                    } catch (Throwable t) {
                        proxy.error("scheduled task of " + plugin.getClass().getSimpleName() + " failed", t);
                    }
                });
                ScheduledFuture<?> future = repeatMillis > 0
                        ? timer.scheduleAtFixedRate(run, delayMillis, repeatMillis, TimeUnit.MILLISECONDS)
                        : timer.schedule(run, delayMillis, TimeUnit.MILLISECONDS);
                return new ScheduledTask() {
                    @Override
                    public void cancel() {
                        future.cancel(false);
                    }
                };
            }
        };
    }
}
