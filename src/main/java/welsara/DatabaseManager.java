/*
 * Owns the connection pool and the error bookkeeping behind each DatabaseConnection it hands out.
 * connect builds a HikariCP pool, either on MariaDB or on an H2 file under the data folder, then
 * runs the schema on one connection. disconnect closes the pool and nulls it, after which
 * getJdbcConnection fails with SQLState 08003. onEnable connects and then migrates. execute runs a
 * task on an async worker with its own pooled connection. handleError counts SQL failures and
 * keeps the latest one, which getDatabaseStatus and ConnectionPool's stats then report.
 */
package welsara;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTransientConnectionException;
import java.sql.Statement;
import java.util.Collections;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function1;

public final class DatabaseManager extends PluginModule implements ConnectionSource {
   /**
    * Shared formatter whose format returns the id unchanged.
    */
   public static final IdFormatter ID_FORMATTER = new IdFormatter();
   /**
    * Atomic because handleError runs on async workers through execute as well as on calling
    * threads. Read through getFailures and PoolStats.
    */
   private final AtomicInteger failures = new AtomicInteger();
   /**
    * Null before connect and after disconnect. getJdbcConnection, getPool, isPoolBusy, getDriver,
    * waitFor and getDatabaseStatus each check it.
    */
   private HikariDataSource dataSource;
   private PluginConfig settings;
   /**
    * When true, isNetworkMode is false whatever the host, so connect takes the H2 branch.
    */
   private boolean embedded;
   /**
    * Starts as the JVM default zone id; in this class only setTimeZone changes it.
    */
   private String timeZone = TimeZone.getDefault().getID();
   /**
    * Set by connect to the JDBC product name, a space and the product version. It is null before
    * that, so describe then prints "(null)".
    */
   private String version;
   /**
    * Set by handleError for SQL failures and cleared only at the end of a successful connect.
    * While set, getDatabaseStatus reports it in place of "connected".
    */
   private Throwable lastError;

   public DatabaseManager(@NotNull PlatformPlugin plugin) {
      super(plugin);
   }

   @Override
   public void onEnable() {
      // Migration runs only when connect returned normally. A failure in either step goes to
      // handleError instead of escaping the enable step.
      try {
         this.connect();
         new DatabaseMigrator((UtilityMarker)null).migrate(this);
      } catch (Exception e) {
         this.handleError(e);
      }
   }

   @Override
   public void onDisable() {
      this.disconnect();
   }

   @NotNull
   public final PluginConfig getSettings() {
      // Without an injected config, builds a new PluginConfig from the plugin's config file on
      // every call and does not store it.
      return this.settings != null ? this.settings : new PluginConfig(this.plugin.getConfigFile());
   }

   public final void setSettings(@NotNull PluginConfig settings) {
      this.settings = settings;
   }

   public final void setEmbedded(boolean embedded) {
      this.embedded = embedded;
   }

   public final boolean isNetworkMode() {
      // Example: embedded false with host "localhost:3306" gives true; host "" gives false, and so
      // does embedded true with any host.
      return !this.embedded && this.getSettings().getSqlHost().length() > 0;
   }

   @NotNull
   public final File getEmbeddedFile() {
      // Directory under the data folder named by DatabaseMigrator.getEmbeddedName(); connect
      // places H2's "data" file inside it.
      return new File(this.plugin.getDataFolder(), DatabaseMigrator.getEmbeddedName());
   }

   public final void connect() throws SQLException {
      PluginConfig config = this.getSettings();
      // Settings are read once here, so a config change takes effect only on the next connect.
      ConnectionSettings server = new ConnectionSettings(config.getSqlHost(), config.getSqlDatabase(), config.getSqlUser(), config.getSqlPassword(), this.isNetworkMode(), false);
      HikariConfig pool = new HikariConfig();
      if (server.isEnabled()) {
         pool.setDriverClassName("org.mariadb.jdbc.Driver");
         pool.setJdbcUrl("jdbc:mariadb://" + server.getHost() + "/" + server.getDatabase());
         pool.setUsername(server.getUsername());
         pool.setPassword(server.getPassword());
      } else {
         pool.setDriverClassName("org.h2.Driver");
         pool.setJdbcUrl("jdbc:h2:file:" + new File(this.getEmbeddedFile(), "data").getAbsolutePath());
      }

      // The same configured size caps the reserve that isPoolBusy compares against.
      pool.setMaximumPoolSize(config.getMaxPoolSize());
      // This constructor starts the pool, so an unreachable database can already fail here.
      this.dataSource = new HikariDataSource(pool);
      // Borrows one connection and returns it before lastError is cleared. The cast holds because
      // openConnection always builds a SqlConnection.
      try (SqlConnection connection = (SqlConnection)this.openConnection(false)) {
         this.version = connection.getConnection().getMetaData().getDatabaseProductName() + ' ' + connection.getConnection().getMetaData().getDatabaseProductVersion();
         this.setupTables(connection, connection.getSchema(), false, false);
      }

      // Reached only when both the version read and the schema succeeded, so a failed connect
      // leaves the previous error visible.
      this.lastError = null;
   }

   // The callers' other names for connect() and disconnect().
   public final void start() throws SQLException {
      this.connect();
   }

   public final void shutdown() {
      this.disconnect();
   }

   public final void disconnect() {
      // The null check makes a second call, or a call before connect, do nothing.
      if (this.dataSource != null) {
         this.dataSource.close();
         // Nulling the field, not just closing the pool, is what lets waitFor reconnect and makes
         // getDatabaseStatus report "disconnected".
         this.dataSource = null;
      }
   }

   public final void waitFor(long timeout, boolean flag, boolean secondFlag, boolean thirdFlag) throws SQLException {
      // Connects only when no pool exists; when a pool is present it returns at once.
      if (this.dataSource == null) {
         this.connect();
      }
   }

   // Its SQLException is thrown unchecked, as the Kotlin callers expect.
   public static void waitFor$default(DatabaseManager manager, long timeout, boolean flag, boolean secondFlag, boolean thirdFlag, int mask, Object marker) {
      // Each mask bit replaces one argument with its default: bit 1 sets timeout to 0, and bits 2,
      // 4 and 8 set flag, secondFlag and thirdFlag to false. Example: mask 5 calls waitFor(0,
      // flag, false, thirdFlag).
      try {
         manager.waitFor((mask & 1) != 0 ? 0L : timeout, (mask & 2) != 0 ? false : flag, (mask & 4) != 0 ? false : secondFlag, (mask & 8) != 0 ? false : thirdFlag);
      } catch (SQLException e) {
         throw DatabaseManager.<RuntimeException>sneakyThrow(e);
      }
   }

   /**
    * At the call site T is inferred as RuntimeException, so the compiler accepts the throw without
    * a declared checked exception. The cast is erased, and the original SQLException is thrown
    * unchanged.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> T sneakyThrow(Throwable error) throws T {
      throw (T)error;
   }

   public final String getLookupOption() {
      // Same value as getServerName, read from the current settings on each call.
      return this.getServerName();
   }

   @NotNull
   public final DatabaseConnection openConnection(boolean flag) throws SQLException {
      // Each call borrows a new pooled JDBC connection and wraps it. The caller owns the result
      // and closes it, as connect and execute do with try-with-resources. When disconnected, this
      // fails with SQLState 08003.
      return new SqlConnection(this, this.getJdbcConnection());
   }

   // The callers' other names for openConnection.
   @NotNull
   public final DatabaseConnection getConnection() throws SQLException {
      return this.openConnection(false);
   }

   @NotNull
   public final DatabaseConnection getConnection(boolean flag) throws SQLException {
      return this.openConnection(flag);
   }

   @NotNull
   public final DatabaseConnection connect(boolean flag) throws SQLException {
      return this.openConnection(flag);
   }

   @NotNull
   public final Connection getJdbcConnection() throws SQLException {
      HikariDataSource pool = this.dataSource;
      // SQLState 08003 marks a missing connection. handleError sees the "08" prefix and logs it as
      // unavailability in one line, not as a stack trace.
      if (pool == null || pool.isClosed()) {
         throw new SQLException("The database is not connected", "08003");
      }

      // Hikari waits here until a connection is free or its connection timeout passes, then throws
      // SQLTransientConnectionException, which handleError also treats as unavailability.
      return pool.getConnection();
   }

   public final void execute(@NotNull Function1 task) {
      // Counters come from the QueryMonitor module when it is loaded; otherwise a throwaway set is
      // counted and then discarded.
      QueryMonitor monitor = (QueryMonitor)this.plugin.getModule(QueryMonitor.class);
      QueryCounters counters = monitor != null ? monitor.getCounters() : new QueryCounters();
      // The sender is read here, on the calling thread, and set again inside the task so the task
      // code sees the same sender.
      Sender sender = PluginTask.context.currentSender().get();
      // submitted is counted on the caller, started and done on the worker; submitted minus done
      // is the number of tasks still queued or running.
      counters.getSubmitted().incrementAndGet();
      this.plugin.runAsync(() -> {
         counters.getStarted().incrementAndGet();
         PluginTask.context.currentSender().set(sender);
         // Try-with-resources closes the connection before any catch block below runs.
         try (DatabaseConnection connection = this.openConnection(false)) {
            task.invoke(connection);
         } catch (PayloadException e) {
            // A PayloadException carries a message for the sender; with no sender the message is
            // dropped.
            if (sender != null) {
               PluginTask.context.sendMessage(sender, String.valueOf(e.getPayload()));
            }
         } catch (AbortException e) {
         } catch (Exception e) {
            // An AbortException (caught above) ends the task without logging. Any other exception,
            // including a failed openConnection, lands here.
            this.handleError(e);
         } finally {
            // Cleared so a reused worker thread does not carry this sender into its next task.
            // done is counted here, so failed tasks are counted too.
            PluginTask.context.currentSender().remove();
            counters.getDone().incrementAndGet();
         }
      });
   }

   public final int execute(@NotNull PreparedQuery query) throws SQLException {
      // Runs the prepared statement as an update and returns the number of affected rows.
      return query.getStatement().executeUpdate();
   }

   public final ResultSet query(@NotNull PreparedQuery query) throws SQLException {
      return query.getStatement().executeQuery();
   }

   public final void setupTables(@NotNull DatabaseConnection connection, @NotNull String schema, boolean flag, boolean secondFlag) throws SQLException {
      // Runs the schema pieces in order on one Statement. The first failing piece throws, the rest
      // are skipped, and the statement is closed either way. Because this is a plain split, the
      // schema may use ';' only as a separator.
      try (Statement statement = ((SqlConnection)connection).getConnection().createStatement()) {
         for (String sql : schema.split(";")) {
            statement.execute(sql);
         }
      }
   }

   // Logs the error: a lost or refused connection in one line, anything else with its trace. True for SQL errors,
   // which the callers then take as handled.
   public final boolean handleError(@NotNull Throwable error) {
      // The cause is unwrapped one level only. Example: an SQLException with state 08S01 counts a
      // failure, logs one warning line and returns true. A RuntimeException wrapping an
      // SQLException with state 42S02 also counts a failure, but logs a trace and returns false,
      // because the return tests the outer error.
      Throwable cause = error instanceof SQLException ? error : error.getCause();
      SQLException sql = cause instanceof SQLException ? (SQLException)cause : null;
      if (sql != null) {
         this.failures.incrementAndGet();
         this.lastError = sql;
      }

      if (sql instanceof SQLTransientConnectionException || sql != null && sql.getSQLState() != null && sql.getSQLState().startsWith("08")) {
         this.plugin.getLogger().warning("Database unavailable: " + sql.getMessage());
      } else {
         this.plugin.getLogger().log(Level.SEVERE, "Database error", error);
      }

      return error instanceof SQLException;
   }

   // The callers' other names for handleError.
   public final boolean tryRecover(@NotNull Throwable error) {
      return this.handleError(error);
   }

   public final boolean handleException(@NotNull Throwable error) {
      return this.handleError(error);
   }

   public final boolean isIgnorableError(@NotNull Throwable error) {
      return this.handleError(error);
   }

   public final boolean report(@NotNull Throwable error) {
      return this.handleError(error);
   }

   public final boolean handle(@NotNull Throwable error) {
      return this.handleError(error);
   }

   public final Driver getDriver() {
      try {
         // Null when disconnected, or when DriverManager throws because no registered driver
         // accepts the pool's URL.
         return this.dataSource == null ? null : DriverManager.getDriver(this.dataSource.getJdbcUrl());
      } catch (SQLException e) {
         return null;
      }
   }

   public static boolean isEmbeddedType(@NotNull String type) {
      // Exact and case-sensitive: "h2" is true, "H2" is false.
      return "h2".equals(type);
   }

   public final int getFailures() {
      // Counts SQL failures since construction; nothing in this class resets it, not even a
      // successful connect.
      return this.failures.get();
   }

   public final String getServerName() {
      return this.getSettings().getServerName();
   }

   public final String getTimeZone() {
      return this.timeZone;
   }

   public final void setTimeZone(@NotNull String timeZone) {
      this.timeZone = timeZone;
   }

   @NotNull
   public final DatabaseStatus getDatabaseStatus() {
      Throwable error = this.lastError;
      // In network mode this is the configured SQL host; otherwise it is the embedded directory's
      // path.
      String host = this.isNetworkMode() ? this.getSettings().getSqlHost() : this.getEmbeddedFile().getPath();
      // A kept error takes precedence over the pool state: after a failure the status is the
      // error's message ("null" when it has none), even while the pool is open.
      String status = error != null ? String.valueOf(error.getMessage()) : this.dataSource == null ? "disconnected" : "connected";
      return new DatabaseStatus(host, this.version, status, error != null || this.dataSource == null);
   }

   @NotNull
   public final Map getSessions() {
      // Single-entry map keyed by the configured server name.
      return Collections.singletonMap(this.getServerName(), this.getDatabaseStatus());
   }

   public final ConnectionPool getPool() {
      // Builds a new wrapper over the live pool on each call; null when disconnected.
      return this.dataSource == null ? null : new ConnectionPool(this.dataSource, this);
   }

   // True when fewer than `reserve` pooled connections (at most the pool's size) are idle: the callers then hold back.
   public final boolean isPoolBusy(int reserve) {
      // Example: reserve 5, pool size 3 and 2 idle give min(5, 3) = 3, and 2 < 3, so the pool is
      // busy. No pool at all also counts as busy.
      HikariDataSource pool = this.dataSource;
      return pool == null || pool.getHikariPoolMXBean().getIdleConnections() < Math.min(reserve, pool.getMaximumPoolSize());
   }

   public static boolean isPoolBusy$default(DatabaseManager manager, int reserve, int mask, Object marker) {
      // Bit 1 of the mask sets reserve to 1, so the pool counts as busy only when no connection is
      // idle.
      return manager.isPoolBusy((mask & 1) != 0 ? 1 : reserve);
   }

   public final long currentTime(boolean flag) {
      return System.currentTimeMillis();
   }

   public static long currentTime$default(DatabaseManager manager, boolean flag, int mask, Object marker) {
      return manager.currentTime((mask & 1) != 0 ? false : flag);
   }

   @NotNull
   public final String describe(boolean flag) {
      // Produces "<host> (<product> <version>)"; before a connect the part in parentheses reads
      // "null".
      return this.getDatabaseStatus().getHost() + " (" + this.version + ')';
   }

   public static String describe$default(DatabaseManager manager, boolean flag, int mask, Object marker) {
      return manager.describe((mask & 1) != 0 ? false : flag);
   }

   public static final class IdFormatter {
      public String format(String id) {
         return id;
      }
   }

   // The brand, edition and version that ObfuscatedStrings hands on; no line says what they held, so none (null).
   public static String getBrand() {
      return null;
   }

   public static String getEdition() {
      return null;
   }

   public static String getVersion() {
      return null;
   }
}
