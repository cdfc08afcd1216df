/*
 * Implements the plug-in's storage calls in plain SQL. Every statement runs through select or
 * update with bound parameters. Entry lookups go through entries, which parses rows and filters
 * them by server scope, and player lookups go through history. Table names come from an EntryTable
 * constant or HISTORY and are concatenated into the SQL text, while values are passed as
 * parameters. Inserting or lifting an entry also notifies EventDispatcher.
 */
package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The DatabaseConnection over one pooled JDBC connection (H2 or MariaDB); close() gives it back to the pool.
 * Its schema: one table per EntryTable, named after the constant, and the player-history table HISTORY.
 * SQL errors are thrown unchecked, as the Kotlin callers expect; they catch SQLException.
 */
public final class SqlConnection implements DatabaseConnection {
   public static final String HISTORY = "HISTORY";
   /**
    * The column order must match the bind order in insertEntry. The id, warned and removed_by
    * columns are left to their defaults of auto-increment, FALSE and NULL.
    */
   private static final String COLUMNS = "uuid, ip, reason, executor_uuid, executor_name, server_scope, server_origin, time_start, time_end, template, silent, ipban, active";
   /**
    * Condition for an entry still in force: it is active and either permanent (time_end 0 or less)
    * or ends after the bound time. Callers bind System.currentTimeMillis() as the first parameter,
    * before their own values.
    */
   private static final String CURRENT = "active = TRUE AND (time_end <= 0 OR time_end > ?)";
   private final DatabaseManager manager;
   private final Connection connection;

   public SqlConnection(@NotNull DatabaseManager manager, @NotNull Connection connection) {
      this.manager = manager;
      this.connection = connection;
   }

   public final Connection getConnection() {
      return this.connection;
   }

   /**
    * Builds one script containing a CREATE TABLE IF NOT EXISTS statement per EntryTable, each
    * ending in a semicolon, followed by the HISTORY table, so running it again leaves existing
    * tables untouched.
    */
   public final String getSchema() {
      StringBuilder schema = new StringBuilder();
      for (EntryTable table : EntryTable.values()) {
         // A 45-character ip column fits the longest textual IPv6 form, one with an embedded IPv4
         // address.
         schema.append("CREATE TABLE IF NOT EXISTS ").append(table.name()).append(" (id BIGINT AUTO_INCREMENT PRIMARY KEY, uuid VARCHAR(36), ip VARCHAR(45),"
               + " reason VARCHAR(2048), executor_uuid VARCHAR(36), executor_name VARCHAR(128), server_scope VARCHAR(64), server_origin VARCHAR(64),"
               + " time_start BIGINT NOT NULL, time_end BIGINT NOT NULL, template TINYINT NOT NULL, silent BOOLEAN NOT NULL, ipban BOOLEAN NOT NULL,"
               + " active BOOLEAN NOT NULL, warned BOOLEAN DEFAULT FALSE NOT NULL, removed_by_uuid VARCHAR(36), removed_by_name VARCHAR(128), removed_by_reason VARCHAR(2048), removed_by_date BIGINT);");
      }

      return schema.append("CREATE TABLE IF NOT EXISTS " + HISTORY + " (id BIGINT AUTO_INCREMENT PRIMARY KEY, uuid VARCHAR(36), name VARCHAR(64), ip VARCHAR(45),"
            + " date_seen BIGINT NOT NULL)").toString();
   }

   @Override
   public PlatformPlugin getProvider() {
      return this.manager.plugin;
   }

   @Override
   public boolean isConnected() {
      try {
         // Reports only whether the connection has been closed, not whether the database server is
         // still reachable.
         return !this.connection.isClosed();
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public void liftEntry(@Nullable String removerUuid, @Nullable String removerName, @NotNull CharSequence reason, @NotNull EntryData entry, boolean silent) {
      // Marks the row inactive and records who lifted it, why, and when in epoch milliseconds; the
      // row itself is kept. The update count is not checked, so the broadcast happens even if no
      // row matched the id.
      this.update("UPDATE " + EntryTable.of(entry.getType()).name() + " SET active = FALSE, removed_by_uuid = ?, removed_by_name = ?, removed_by_reason = ?, removed_by_date = ? WHERE id = ?",
            removerUuid, removerName, reason.toString(), System.currentTimeMillis(), entry.getId());
      EventDispatcher.INSTANCE.broadcastChange(this, this.getProvider(), entry);
   }

   @Override
   public void liftEntry(@Nullable String removerUuid, @Nullable String removerName, @NotNull CharSequence reason, @NotNull EntryData entry) {
      this.liftEntry(removerUuid, removerName, reason, entry, false);
   }

   @Override
   public long countEntries() {
      // Sums COUNT(*) over every entry table, inactive rows included; HISTORY is not counted.
      long count = 0L;
      for (EntryTable table : EntryTable.values()) {
         try (ResultSet rows = this.select("SELECT COUNT(*) FROM " + table.name())) {
            // COUNT(*) always yields exactly one row, so the result of next() needs no check.
            rows.next();
            count += rows.getLong(1);
         } catch (SQLException e) {
            throw sneakyThrow(e);
         }
      }

      return count;
   }

   @Override
   public void logEvent(@Nullable String name, @Nullable String uuid, @Nullable String ip, boolean flag, boolean secondFlag) {
      // Appends one history row stamped with the current time, so repeated joins add new rows
      // instead of updating an existing one.
      this.update("INSERT INTO " + HISTORY + " (uuid, name, ip, date_seen) VALUES (?, ?, ?, ?)", uuid, name, ip, System.currentTimeMillis());
   }

   @Override
   public QueryMetadata createRecord(@NotNull QueryMetadata metadata, boolean flag) {
      // Tries uuid, then name, then address as the lookup key, and returns the newest history row
      // for the first key that finds one. If none do, the given metadata comes back unchanged.
      // history compares a key only with the uuid and name columns.
      String[] keys = new String[]{metadata.getUuid(), metadata.getName(), metadata.getIp()};
      for (String key : keys) {
         // A null key is skipped rather than queried.
         List found = key == null ? null : this.history(key, 1);
         if (found != null && !found.isEmpty()) {
            return (QueryMetadata)found.get(0);
         }
      }

      return metadata;
   }

   @Override
   public void close() {
      try {
         this.connection.close();
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public List selectRecords(@Nullable String uuid, @Nullable String ip, @NotNull EntryType type, @Nullable String server, boolean active, int limit) {
      // With active true, only entries in force right now match; otherwise inactive and expired
      // entries match too. In both cases a row matches on either its uuid or its address.
      if (active) {
         return this.entries(EntryTable.of(type), CURRENT + " AND (uuid = ? OR ip = ?)", server, limit, System.currentTimeMillis(), uuid, ip);
      }

      return this.entries(EntryTable.of(type), "uuid = ? OR ip = ?", server, limit, uuid, ip);
   }

   @Override
   public List fetchByPlayer(@Nullable String target, int limit) {
      return this.history(target, limit);
   }

   @Override
   public EntryData findRecord(@Nullable String uuid, @Nullable String ip, @NotNull EntryType type, @Nullable String server, boolean flag, boolean secondFlag) {
      // The uuid matches any entry, while the address matches only entries flagged as IP bans. The
      // result is the newest in-force entry whose server scope passes the filter, or null if there
      // is none.
      return first(this.entries(EntryTable.of(type), CURRENT + " AND (uuid = ? OR (ipban = TRUE AND ip = ?))", server, 1, System.currentTimeMillis(), uuid, ip));
   }

   @Override
   public EntryData findRecordByKey(@NotNull String key, @Nullable String uuid, @Nullable String server, @NotNull EntryType type) {
      // Compares the key with the stored uuid ignoring case, so an upper-case uuid string still
      // finds a lower-case row.
      return first(this.entries(EntryTable.of(type), CURRENT + " AND LOWER(uuid) = LOWER(?)", server, 1, System.currentTimeMillis(), key));
   }

   @Override
   public EntryData findLatest(@NotNull String key, @NotNull EntryType type, @Nullable String server) {
      // A key of one to eighteen digits always fits in a long and is also tried as a row id. Any
      // other key binds -1, which no auto-increment id takes. The key is also compared with uuid
      // and ip, and no server filter is applied.
      long id = key.matches("[0-9]{1,18}") ? Long.parseLong(key) : -1L;
      return first(this.entries(EntryTable.of(type), CURRENT + " AND (id = ? OR uuid = ? OR ip = ?)", null, 1, System.currentTimeMillis(), id, key, key));
   }

   @Override
   public EntryData findMatching(@NotNull EntryData entry, boolean flag) {
      // An entry already stored (id above zero) is fetched again by id whatever its state. An
      // unsaved entry falls back to the in-force search by uuid and ip on this server.
      if (entry.getId() > 0L) {
         return first(this.entries(EntryTable.of(entry.getType()), "id = ?", null, 1, entry.getId()));
      }

      return this.findFirst(entry.getUuid(), entry.getIp(), entry.getType(), false, false);
   }

   @Override
   public EntryData findFirst(@Nullable String uuid, @Nullable String ip, @NotNull EntryType type, boolean flag, boolean secondFlag) {
      // Uses the manager's server name as the scope filter.
      return this.findRecord(uuid, ip, type, this.manager.getServerName(), flag, secondFlag);
   }

   @Override
   public long executeCount(@NotNull EntryTable table, @NotNull String target, boolean flag) {
      // Counts every row, active or not, whose uuid or address equals target.
      try (ResultSet rows = this.select("SELECT COUNT(*) FROM " + table.name() + " WHERE uuid = ? OR ip = ?", target, target)) {
         rows.next();
         return rows.getLong(1);
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public boolean exists(@NotNull String target, @NotNull EntryType type) {
      // Passes target as both uuid and ip; as findRecord shows, the address half matches only
      // IP-ban entries.
      return this.findFirst(target, target, type, false, false) != null;
   }

   @Override
   public ResultSet queryWithLimit(@NotNull String query, int offset) {
      // Runs the query as given with no parameters. Because of closeOnCompletion in select,
      // closing the returned ResultSet also closes its statement.
      return this.select(query);
   }

   @Override
   public List fetchAll(@NotNull String target) {
      // A limit of 0 makes history return every matching row.
      return this.history(target, 0);
   }

   @Override
   public QueryMetadata findUser(@Nullable String target) {
      List found = this.history(target, 1);
      // Returns the newest history row for the target, or null.
      return found.isEmpty() ? null : (QueryMetadata)found.get(0);
   }

   @Override
   public List fetchPage(@Nullable String target, int limit) {
      return this.history(target, limit);
   }

   @Override
   public long insertEntry(@NotNull EntryData entry) {
      // Thirteen placeholders, one per COLUMNS entry, filled in the same order by the bind call
      // below.
      String sql = "INSERT INTO " + EntryTable.of(entry.getType()).name() + " (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
      try (PreparedStatement statement = this.connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
         bind(statement, entry.getUuid(), entry.getIp(), entry.getReason(), entry.getExecutorUuid(), entry.getExecutorName(), entry.getServer(),
               entry.getServerOrigin(), entry.getTime(), entry.getUntil(), entry.getTemplate(), entry.isSilent(), entry.isIpBan(), entry.isActive());
         statement.executeUpdate();
         try (ResultSet keys = statement.getGeneratedKeys()) {
            keys.next();
            // The generated id is written back into the entry before the broadcast, so listeners
            // see the stored id.
            entry.setId(keys.getLong(1));
         }

         EventDispatcher.INSTANCE.broadcastEntry(this, this.getProvider(), entry);
         return entry.getId();
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public void copyTable(@Nullable Connection source, @NotNull EntryTable table, boolean flag) {
      this.copyTable(source, table.name());
   }

   /**
    * Copies every row from the table of the same name on source into this connection, matching
    * columns by name and leaving out id so this database assigns new ids. Rows are inserted one at
    * a time, so a failure stops the copy part-way.
    */
   public final void copyTable(@NotNull Connection source, @NotNull String table) {
      try (Statement statement = source.createStatement(); ResultSet rows = statement.executeQuery("SELECT * FROM " + table)) {
         ResultSetMetaData meta = rows.getMetaData();
         List<String> columns = new ArrayList<>();
         for (int i = 1; i <= meta.getColumnCount(); ++i) {
            if (!meta.getColumnName(i).equalsIgnoreCase("id")) {
               columns.add(meta.getColumnName(i));
            }
         }

         // Builds one placeholder per column, e.g. three columns give "?, ?, ?". A table whose
         // only column is id makes repeat(-1) throw IllegalArgumentException.
         String sql = "INSERT INTO " + table + " (" + String.join(", ", columns) + ") VALUES (" + "?, ".repeat(columns.size() - 1) + "?)";
         try (PreparedStatement insert = this.connection.prepareStatement(sql)) {
            while (rows.next()) {
               for (int i = 0; i < columns.size(); ++i) {
                  insert.setObject(i + 1, rows.getObject(columns.get(i)));
               }

               insert.executeUpdate();
            }
         }
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public PreparedQuery prepare(@NotNull CharSequence sql) {
      try {
         return new PreparedQuery(this.connection.prepareStatement(sql.toString()));
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public EntryData parseRecord(@NotNull ResultSet row, @NotNull EntryType type) {
      try {
         // Reads the current row by column name, so the row must include all of these columns, as
         // SELECT * does; template is read as a byte.
         EntryData entry = new EntryData(type, row.getString("uuid"), row.getString("ip"), row.getString("reason"), row.getString("executor_uuid"), row.getString("executor_name"),
               row.getString("server_scope"), row.getString("server_origin"), row.getLong("time_start"), row.getLong("time_end"), row.getByte("template"),
               row.getBoolean("silent"), row.getBoolean("ipban"), row.getBoolean("active"), row.getLong("id"));
         // warned is not a constructor argument, so it is set afterwards.
         entry.setWarned(row.getBoolean("warned"));
         return entry;
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public ResultSet queryStatement(@NotNull EntryTable table, @NotNull String target, int flags) {
      // Returns all rows whose uuid or address equals target. The caller must close the ResultSet,
      // which then closes its statement.
      return this.select("SELECT * FROM " + table.name() + " WHERE uuid = ? OR ip = ?", target, target);
   }

   @Override
   public long rollbackSince(@NotNull String executorUuid, long since) {
      // Lifts every active entry that the executor created at or after since, in epoch
      // milliseconds, across all tables, ignoring expiry and server scope. entries reads the whole
      // list before any update, and each lift is a separate update and broadcast. For example,
      // since = now - 3600000 undoes the last hour and returns how many entries were lifted.
      long count = 0L;
      for (EntryTable table : EntryTable.values()) {
         for (Object entry : this.entries(table, "active = TRUE AND executor_uuid = ? AND time_start >= ?", null, 0, executorUuid, since)) {
            this.liftEntry(null, null, "", (EntryData)entry, false);
            count++;
         }
      }

      return count;
   }

   @Override
   public void setAutoCommit(boolean autoCommit) {
      try {
         // With auto-commit off, the caller must commit or roll back before close.
         this.connection.setAutoCommit(autoCommit);
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public boolean expireEntries(@NotNull EntryTable table) {
      // Deactivates timed entries whose end has passed, leaving permanent ones (time_end 0 or
      // less) untouched, and returns true if at least one row changed.
      return this.update("UPDATE " + table.name() + " SET active = FALSE WHERE active = TRUE AND time_end > 0 AND time_end <= ?", System.currentTimeMillis()) > 0;
   }

   @Override
   public void markWarned(@NotNull String uuid) {
      // Flags every warning row for the uuid, whether active or not.
      this.update("UPDATE " + EntryTable.of(EntryType.WARNING).name() + " SET warned = TRUE WHERE uuid = ?", uuid);
   }

   @Override
   public Collection fetchInRange(@NotNull EntryType type, @NotNull Number from, @NotNull Number to, boolean active) {
      // Both bounds are inclusive and apply to time_start. With active true the current time is
      // bound first, then from and to, matching the placeholder order.
      String condition = "time_start >= ? AND time_start <= ?";
      if (active) {
         return this.entries(EntryTable.of(type), CURRENT + " AND " + condition, null, 0, System.currentTimeMillis(), from.longValue(), to.longValue());
      }

      return this.entries(EntryTable.of(type), condition, null, 0, from.longValue(), to.longValue());
   }

   @Override
   public void repair(boolean flag) {
      try {
         // Runs the schema again through the manager; IF NOT EXISTS makes this harmless for tables
         // that already exist.
         this.manager.setupTables(this, this.getSchema(), flag, false);
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   private List history(String target, int limit) {
      List found = new ArrayList();
      // Matches uuid exactly and name ignoring case, newest sighting first, with id breaking ties
      // between rows seen in the same millisecond.
      try (ResultSet rows = this.select("SELECT uuid, name, ip, date_seen FROM " + HISTORY + " WHERE uuid = ? OR LOWER(name) = LOWER(?) ORDER BY date_seen DESC, id DESC", target, target)) {
         // A limit of 0 or less means no limit; otherwise reading stops once limit rows are
         // collected.
         while (rows.next() && (limit <= 0 || found.size() < limit)) {
            // date_seen holds epoch milliseconds and is turned into a Date.
            found.add(new QueryMetadata(rows.getString(1), rows.getString(2), rows.getString(3), new Date(rows.getLong(4))));
         }
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }

      return found;
   }

   private List entries(EntryTable table, String condition, String server, int limit, Object... values) {
      List found = new ArrayList();
      // Newest first by id; values bind in order to the placeholders in condition.
      try (ResultSet rows = this.select("SELECT * FROM " + table.name() + " WHERE " + condition + " ORDER BY id DESC", values)) {
         // limit counts only entries that pass the server filter. For example, limit 1 returns the
         // newest entry whose scope fits and skips newer ones that do not.
         while (rows.next() && (limit <= 0 || found.size() < limit)) {
            EntryData entry = this.parseRecord(rows, table.getType());
            // An entry is kept when no server is asked for, when the entry has no scope, or when
            // Wildcard matches the requested server against the entry's scope.
            if (server == null || entry.getServer() == null || Wildcard.Companion.matches(server, entry.getServer())) {
               found.add(entry);
            }
         }
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }

      return found;
   }

   private ResultSet select(String sql, Object... values) {
      try {
         // The statement is not closed here: closeOnCompletion makes closing the returned
         // ResultSet close the statement too, so callers must close the ResultSet.
         PreparedStatement statement = this.connection.prepareStatement(sql);
         bind(statement, values);
         statement.closeOnCompletion();
         return statement.executeQuery();
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   private int update(String sql, Object... values) {
      // Returns the number of affected rows; try-with-resources closes the statement.
      try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
         bind(statement, values);
         return statement.executeUpdate();
      } catch (SQLException e) {
         throw sneakyThrow(e);
      }
   }

   private static void bind(PreparedStatement statement, Object... values) throws SQLException {
      for (int i = 0; i < values.length; ++i) {
         // JDBC parameters are 1-based, hence i + 1; setObject leaves the choice of SQL type to
         // the driver.
         statement.setObject(i + 1, values[i]);
      }
   }

   private static EntryData first(List entries) {
      return entries.isEmpty() ? null : (EntryData)entries.get(0);
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      throw (T)throwable;
   }
}
