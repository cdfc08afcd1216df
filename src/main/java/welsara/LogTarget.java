package welsara;

/**
 * The class whose logger LoggingExecutor writes to.
 */
final class LogTarget {
   private LogTarget() {
   }
}
