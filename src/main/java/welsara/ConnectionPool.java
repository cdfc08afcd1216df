/*
 * Reports pool load for DatabaseManager. Each getStats call reads the live active and total
 * connection counts from Hikari's pool bean, plus the manager's SQL failure count, into a new
 * PoolStats. The result is a snapshot, not a live view.
 */
package welsara;

import com.zaxxer.hikari.HikariDataSource;
import com.zaxxer.hikari.HikariPoolMXBean;

public final class ConnectionPool {
   private final HikariDataSource dataSource;
   private final DatabaseManager manager;

   public ConnectionPool(HikariDataSource dataSource, DatabaseManager manager) {
      this.dataSource = dataSource;
      this.manager = manager;
   }

   public final PoolStats getStats() {
      HikariPoolMXBean pool = this.dataSource.getHikariPoolMXBean();
      return new PoolStats(pool.getActiveConnections(), pool.getTotalConnections(), this.manager.getFailures());
   }
}
