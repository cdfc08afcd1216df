package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

/**
 * What the lookup commands use of the database module (DatabaseManager implements it): a connection, and the error
 * handling.
 */
public interface ConnectionSource {
   @NotNull
   DatabaseConnection openConnection(boolean flag) throws SQLException;

   boolean handleError(@NotNull Throwable error);
}
