/*
 * Keeps one scheduled executor with a core pool of one thread, built from the module manager's
 * thread factory on first use or after a shutdown. shutdown waits up to two seconds, then forces
 * the executor to stop.
 */
package welsara;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SchedulerHolder {
	private ScheduledExecutorService scheduler = null;
	public SchedulerHolder() {}
	public void shutdown() {
		if (scheduler != null && !scheduler.isShutdown()) {
			scheduler.shutdown();
			try {
				if (!scheduler.awaitTermination(2L, TimeUnit.SECONDS)) {
					scheduler.shutdownNow();
				}
			} catch (InterruptedException err) {
				// An interruption while waiting is rethrown unwrapped.
				throw rethrow(err);
			}
		}
		
	}
	public ScheduledExecutorService getScheduler(ModuleManager moduleManager) {
		if (scheduler == null || scheduler.isShutdown()) {
			scheduler = Executors.newScheduledThreadPool(1, moduleManager.createThreadFactory().build());
		}
    return scheduler;
		
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
