/*
 * Produces a new, disconnected CachedRowSet from the JDK RowSet factory and wraps any SQLException
 * in IllegalStateException, so callers need no checked handling.
 */
package welsara;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.RowSetProvider;

public final class ResultSetStub {
   private ResultSetStub() {
   }

   public static ResultSet create() {
      try {
         return RowSetProvider.newFactory().createCachedRowSet();
      } catch (SQLException e) {
         throw new IllegalStateException(e);
      }
   }
}
