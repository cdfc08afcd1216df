/*
 * Contract for opening a DatabaseConnection and reporting a failure; DatabaseManager implements
 * it.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public interface ConnectionSource {
   @NotNull
   DatabaseConnection openConnection(boolean flag) throws SQLException;

   boolean handleError(@NotNull Throwable error);
}
