/*
 * Runs each command synchronously on the calling thread, logging any Exception instead of
 * rethrowing it; Errors still propagate.
 */
package welsara;

import java.util.concurrent.Executor;

class LoggingExecutor implements Executor {
   @Override
   public void execute(final Runnable command) {
      try {
         command.run();
      }
      catch (Exception e) {
         LogSource.logger(LogTarget.class).log("Failed to execute: %s", new Object[] { command.toString(), e });
      }
   }
}
