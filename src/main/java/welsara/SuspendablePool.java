package welsara;

import java.sql.SQLTransientException;
import java.util.concurrent.Semaphore;

public class SuspendablePool {
   private static final int MAX_PERMITS = 10000;
   public static final SuspendablePool DISABLED;
   private final Semaphore semaphore;
   
   public SuspendablePool() {
      this(true);
   }
   
   SuspendablePool(final boolean isEnabled) {
      this.semaphore = (isEnabled ? new Semaphore(10000, true) : null);
   }
   
   public void acquire() throws SQLTransientException {
      if (this.semaphore.tryAcquire()) {
         return;
      }
      if (Boolean.getBoolean("com.zaxxer.hikari.throwIfSuspended")) {
         throw new SQLTransientException("The pool is currently suspended and configured to throw exceptions upon acquisition");
      }
      this.semaphore.acquireUninterruptibly();
   }
   
   public void release() {
      this.semaphore.release();
   }
   
   public void suspend() {
      this.semaphore.acquireUninterruptibly(10000);
   }
   
   public void resume() {
      this.semaphore.release(10000);
   }
   
   static {
      DISABLED = new NoOpPool(false);
   }
}
