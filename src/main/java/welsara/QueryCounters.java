/*
 * Holds three thread-safe counters named submitted, started and done. Each getter hands out the
 * live AtomicLong itself, so callers increment or read the shared counter directly.
 */
package welsara;

import java.util.concurrent.atomic.AtomicLong;

public final class QueryCounters {
   private final AtomicLong submitted = new AtomicLong();
   private final AtomicLong started = new AtomicLong();
   private final AtomicLong done = new AtomicLong();

   public AtomicLong getSubmitted() {
      return this.submitted;
   }

   public AtomicLong getStarted() {
      return this.started;
   }

   public AtomicLong getDone() {
      return this.done;
   }
}
