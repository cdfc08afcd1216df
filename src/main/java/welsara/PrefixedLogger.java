/*
 * A java.util.logging Logger that forwards each record to an SLF4J logger. It puts the name in
 * brackets before the message and maps the level to the nearest SLF4J method. Records below this
 * logger's own level are dropped first.
 */
package welsara;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class PrefixedLogger extends Logger {
   private final org.slf4j.Logger target;
   private final String prefix;

   public PrefixedLogger(org.slf4j.Logger target, String name) {
      super(name, null);
      this.target = target;
      this.prefix = '[' + name + "] ";
      // The level is ALL, so this logger passes everything on and leaves filtering to the SLF4J
      // side.
      this.setLevel(Level.ALL);
   }

   @Override
   public void log(LogRecord record) {
      if (!this.isLoggable(record.getLevel())) {
         return;
      }
      String message = this.prefix + record.getMessage();
      Throwable thrown = record.getThrown();
      int level = record.getLevel().intValue();
      // Thresholds run from highest to lowest: WARNING (900) goes to warn, CONFIG (700) reaches
      // the FINE (500) branch and goes to debug, and FINER (400) falls through to trace.
      if (level >= Level.SEVERE.intValue()) {
         this.target.error(message, thrown);
      } else if (level >= Level.WARNING.intValue()) {
         this.target.warn(message, thrown);
      } else if (level >= Level.INFO.intValue()) {
         this.target.info(message, thrown);
      } else if (level >= Level.FINE.intValue()) {
         this.target.debug(message, thrown);
      } else {
         this.target.trace(message, thrown);
      }
   }
}
