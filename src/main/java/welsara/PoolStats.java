/*
 * An immutable snapshot of three counts, active, total and failures, stored as given without
 * checks.
 */
package welsara;

public final class PoolStats {
   private final int active;
   private final int total;
   private final int failures;

   public PoolStats(int active, int total, int failures) {
      this.active = active;
      this.total = total;
      this.failures = failures;
   }

   public final int getActive() {
      return this.active;
   }

   public final int getTotal() {
      return this.total;
   }

   public final int getFailures() {
      return this.failures;
   }
}
