/*
 * Wraps a PreparedStatement and binds string parameters in call order through an internal counter.
 * It closes the statement as an AutoCloseable.
 */
package welsara;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public final class PreparedQuery implements AutoCloseable {
   private final PreparedStatement statement;
   private int index;

   public PreparedQuery(PreparedStatement statement) {
      this.statement = statement;
   }

   public final PreparedStatement getStatement() {
      return this.statement;
   }

   public final PreparedQuery bind(String value) throws SQLException {
      // JDBC parameters start at 1, so the counter is pre-incremented: the first bind sets 1 and
      // the second sets 2.
      this.statement.setString(++this.index, value);
      return this;
   }

   @Override
   public void close() throws SQLException {
      this.statement.close();
   }
}
