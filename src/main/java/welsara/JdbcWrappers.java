package welsara;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public final class JdbcWrappers {
   static WrappingContext wrapConnection(DriverInfo driver, Connection connection, ConnectionMode connectionMode, ConnectionOptions options, long createdAt, boolean trackConnection, boolean lenientMetadata) {
      return new WrappedConnection(driver, connection, connectionMode, options, createdAt, trackConnection, lenientMetadata);
   }

   static Statement wrapStatement(WrappingContext context, Statement statement) {
      return new WrappedStatement(context, statement);
   }

   static CallableStatement wrapCallableStatement(WrappingContext context, CallableStatement callableStatement) {
      return new WrappedCallableStatement(context, callableStatement);
   }

   static PreparedStatement wrapPreparedStatement(WrappingContext context, PreparedStatement preparedStatement) {
      return new WrappedPreparedStatement(context, preparedStatement);
   }

   static ResultSet wrapResultSet(WrappingContext context, WrappedStatementKind statementKind, ResultSet resultSet) {
      return new WrappedResultSet(context, statementKind, resultSet);
   }

   static DatabaseMetaData wrapMetaData(WrappingContext context, DatabaseMetaData databaseMetaData) {
      return new WrappedMetaData(context, databaseMetaData);
   }
}
