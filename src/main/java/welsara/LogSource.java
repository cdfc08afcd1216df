package welsara;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A logger named after a class. log(format, args) fills the format's %s from the arguments and logs it as a warning,
 * with the last argument's stack trace when that is an exception.
 */
public final class LogSource {
   private final Logger logger;

   private LogSource(Logger logger) {
      this.logger = logger;
   }

   public static LogSource logger(Class type) {
      return new LogSource(Logger.getLogger(type.getName()));
   }

   public void log(String format, Object[] args) {
      // Empty args attach no throwable. A trailing Throwable is still passed to String.format,
      // which ignores extra arguments. For example, ("failed %s", [name, ex]) logs "failed name"
      // with the trace of ex.
      Object last = args.length == 0 ? null : args[args.length - 1];
      this.logger.log(Level.WARNING, String.format(format, args), last instanceof Throwable ? (Throwable)last : null);
   }
}
