/*
 * Marks a host as a proxy, which has no server thread. Each synchronous scheduling call is sent to
 * its async counterpart with the same delay and period.
 */
package welsara;

public interface ProxyPlugin extends ModulePlugin {
   @Override
   default boolean isProxy() {
      return true;
   }

   @Override
   default boolean isOnServerThread() {
      return false;
   }

   @Override
   default void runSync(Runnable task) {
      this.runAsync(task);
   }

   @Override
   default void runSyncLater(Runnable task, long delay) {
      this.runAsyncLater(task, delay);
   }

   @Override
   default void runSyncTimer(Runnable task, long delay, long period) {
      this.runAsyncTimer(task, delay, period);
   }
}
