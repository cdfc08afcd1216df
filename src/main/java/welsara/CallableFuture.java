/*
 * Adapts a Callable to Future without any background work. The task runs on the caller's thread
 * each time get() is called, so every get reruns it, and any exception it throws escapes
 * unwrapped.
 */
package welsara;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class CallableFuture
implements Future {
    final Callable task;

    CallableFuture(Callable task) {
        this.task = task;
    }

    @Override
    public boolean cancel(boolean interrupt) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    /**
     * Reports done even before get has run, because the result is only computed inside get.
     */
    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public Object get() {
        try {
            return this.task.call();
        }
        catch (Exception ex) {
            throw sneakyThrow(ex);
        }
    }

    @Override
    public Object get(long timeout, TimeUnit unit) {
        throw new UnsupportedOperationException();
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
