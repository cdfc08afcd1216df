/*
 * Declares an open database session: queries and updates on entries, records and history, plus
 * placeholder formatting of text. DatabaseManager.openConnection hands these out as SqlConnection
 * objects. The members are of four kinds: abstract ones each implementation supplies; defaults
 * that throw UnsupportedOperationException until overridden; defaults that pass this connection
 * and their arguments to a static helper in DatabaseConnections; and aliases that forward to
 * another member of this interface. It extends Closeable, so callers such as
 * DatabaseManager.connect and execute hold it in try-with-resources.
 */
package welsara;

import java.io.Closeable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Pair;

public interface DatabaseConnection extends Closeable {
   PlatformPlugin getProvider();

   boolean isConnected();

   /**
    * This overload and the next one, without the silent flag, are both abstract and no default
    * links them, so every implementation supplies both.
    */
   void liftEntry(@Nullable String removerUuid, @Nullable String removerName, @NotNull CharSequence reason, @NotNull EntryData entry, boolean silent);

   void liftEntry(@Nullable String removerUuid, @Nullable String removerName, @NotNull CharSequence reason, @NotNull EntryData entry);

   long countEntries();

   /**
    * Throws UnsupportedOperationException unless an implementation overrides it. The compiler
    * cannot flag a call to a method that is not overridden, so the failure shows only at run time.
    * The same holds for each default below whose body is a throw.
    */
   default int updateRows(@NotNull PunishmentTemplate table, @Nullable String column, @Nullable String value) {
      throw new UnsupportedOperationException();
   }

   default Pair getLocation(@Nullable String uuid, @Nullable String key, @NotNull HistoryEntry values, @NotNull PunishmentTemplate record) {
      throw new UnsupportedOperationException();
   }

   default void removeEntry(@NotNull EntryData entry) {
      throw new UnsupportedOperationException();
   }

   void logEvent(@Nullable String name, @Nullable String uuid, @Nullable String ip, boolean flag, boolean secondFlag);

   QueryMetadata createRecord(@NotNull QueryMetadata metadata, boolean flag);

   default int updateRecord(@NotNull QueryMetadata player) {
      throw new UnsupportedOperationException();
   }

   /**
    * Re-declared without Closeable's IOException, so an implementing class cannot add a checked
    * exception either. Try-with-resources over a DatabaseConnection therefore needs no IOException
    * handling, which is why DatabaseManager.connect can declare only SQLException.
    */
   @Override
   void close();

   List selectRecords(@Nullable String uuid, @Nullable String ip, @NotNull EntryType type, @Nullable String server, boolean active, int limit);

   /**
    * Like the other delegating defaults below, passes this connection as the first argument of a
    * static DatabaseConnections helper and returns the helper's result unchanged. An
    * implementation can override it to bypass the helper.
    */
   default List fetchHistory(@NotNull EntryData entry, int limit) {
      return DatabaseConnections.findSimilar(this, entry, limit);
   }

   default List fetchPlayerHistory(@NotNull Sender sender, @NotNull EntryType type, boolean active, int limit) {
      return DatabaseConnections.findForPlayer(this, sender, type, active, limit);
   }

   default int countMatches(@NotNull EntryQuery query, @NotNull EntryType type) {
      throw new UnsupportedOperationException();
   }

   default List fetchByName(@NotNull String text, @NotNull EntryType type, @NotNull String server, int limit) {
      throw new UnsupportedOperationException();
   }

   List fetchByPlayer(@Nullable String target, int limit);

   Collection fetchInRange(@NotNull EntryType type, @NotNull Number from, @NotNull Number to, boolean flag);

   EntryData findRecord(@Nullable String uuid, @Nullable String ip, @NotNull EntryType type, @Nullable String server, boolean flag, boolean secondFlag);

   EntryData findRecordByKey(@NotNull String key, @Nullable String uuid, @Nullable String server, @NotNull EntryType type);

   default List fetchRecords(@NotNull String id, @Nullable String uuid, @Nullable String ip, @NotNull EntryType type, boolean flag) {
      throw new UnsupportedOperationException();
   }

   EntryData findLatest(@NotNull String key, @NotNull EntryType type, @Nullable String server);

   default EntryData findById(long id, @NotNull EntryType type, @Nullable String server) {
      throw new UnsupportedOperationException();
   }

   EntryData findMatching(@NotNull EntryData entry, boolean flag);

   EntryData findFirst(@Nullable String uuid, @Nullable String ip, @NotNull EntryType type, boolean flag, boolean secondFlag);

   long executeCount(@NotNull EntryTable table, @NotNull String target, boolean flag);

   boolean exists(@NotNull String target, @NotNull EntryType type);

   ResultSet queryWithLimit(@NotNull String query, int offset);

   /**
    * Only the abstract queryWithLimit above is present on every implementation; this
    * single-argument form throws unless overridden, as does queryRaw below.
    */
   default ResultSet query(@NotNull String query) {
      throw new UnsupportedOperationException();
   }

   List fetchAll(@NotNull String target);

   QueryMetadata findUser(@Nullable String target);

   List fetchPage(@Nullable String target, int limit);

   long insertEntry(@NotNull EntryData entry);

   void copyTable(@Nullable Connection source, @NotNull EntryTable table, boolean flag);

   PreparedQuery prepare(@NotNull CharSequence sql);

   EntryData parseRecord(@NotNull ResultSet row, @NotNull EntryType type);

   default ParsedTemplate parseTemplate(@NotNull CharSequence input) {
      throw new UnsupportedOperationException();
   }

   default void putTimestamp(@Nullable String key, long time) {
      throw new UnsupportedOperationException();
   }

   ResultSet queryStatement(@NotNull EntryTable table, @NotNull String target, int flags);

   /**
    * Unlike the abstract queryStatement above, this whole-table form throws unless an
    * implementation overrides it.
    */
   default ResultSet queryAll(@NotNull EntryTable table) {
      throw new UnsupportedOperationException();
   }

   default void appendEntry(@NotNull CharSequence prefix, long value, @NotNull EntryData entry) {
      throw new UnsupportedOperationException();
   }

   long rollbackSince(@NotNull String executorUuid, long since);

   default ResultSet queryRaw(@NotNull String query) {
      throw new UnsupportedOperationException();
   }

   void setAutoCommit(boolean autoCommit);

   default boolean tryExecute(@NotNull EntryTable table, @NotNull String target, boolean flag) {
      throw new UnsupportedOperationException();
   }

   boolean expireEntries(@NotNull EntryTable table);

   void markWarned(@NotNull String uuid);

   /**
    * isUnavailable and isLocked both call this method, so they always return the same value as it
    * does.
    */
   default boolean checkHealth() {
      return DatabaseConnections.isInactive(this);
   }

   /**
    * Returns a DatabaseManager. The aliases getManager and getSettings below return this same
    * value, so on a connection getSettings yields the manager, not the PluginConfig that
    * DatabaseManager.getSettings returns.
    */
   default DatabaseManager getStats() {
      return DatabaseConnections.getDatabaseManager(this);
   }

   default List fetchRecordsFor(@NotNull QueryMetadata metadata, @NotNull EntryType type, @NotNull String server, boolean active, int limit) {
      return DatabaseConnections.searchByEntity(this, metadata, type, server, active, limit);
   }

   default List parseRecords(@NotNull ResultSet rows, @NotNull EntryType type) {
      return DatabaseConnections.readAll(this, rows, type);
   }

   default String getNameFor(@NotNull Sender sender) {
      return DatabaseConnections.getDisplayName(this, sender);
   }

   default CharSequence formatFor(@NotNull CharSequence text, @NotNull Sender sender) {
      return DatabaseConnections.formatMessage(this, text, sender);
   }

   default CharSequence formatWithTemplate(@NotNull CharSequence text, @Nullable String target, @Nullable String targetUuid, boolean uriEncoded) {
      return DatabaseConnections.replacePlaceholders(this, text, target, targetUuid, uriEncoded);
   }

   default CharSequence format(@NotNull CharSequence text) {
      return DatabaseConnections.formatTemplate(this, text);
   }

   default CharSequence formatRecord(@NotNull CharSequence text, @Nullable QueryMetadata metadata, boolean uriEncoded) {
      return DatabaseConnections.applyEntity(this, text, metadata, uriEncoded);
   }

   default CharSequence formatForSender(@NotNull CharSequence text, @Nullable Sender sender) {
      return DatabaseConnections.applyPlayerFormat(this, text, sender);
   }

   default CharSequence formatWithStyle(@NotNull CharSequence text, @NotNull MessageContext record) {
      return DatabaseConnections.formatWithReasons(this, text, record);
   }

   default CharSequence formatEntry(@NotNull CharSequence text, @Nullable EntryData entry, boolean seedUsername) {
      return DatabaseConnections.applyPunishmentFormat(this, text, entry, seedUsername);
   }

   default CharSequence formatEntryFor(@NotNull CharSequence text, @Nullable EntryData entry, @Nullable QueryMetadata metadata, boolean seedUsername) {
      return DatabaseConnections.applyPunishmentEntity(this, text, entry, metadata, seedUsername);
   }

   /**
    * Goes to the same-named helper as formatWithStyle, selected by overload: five nullable strings
    * here instead of a MessageContext.
    */
   default CharSequence formatWithReplacements(@NotNull CharSequence text, @Nullable String uuid, @Nullable String operator, @Nullable String reason, @Nullable String pattern, @Nullable String scope) {
      return DatabaseConnections.formatWithReasons(this, text, uuid, operator, reason, pattern, scope);
   }

   default boolean isVisibleTo(@NotNull EntryData entry, @NotNull Sender sender) {
      return DatabaseConnections.isApplicable(this, entry, sender);
   }

   default boolean isExpired(@NotNull EntryData entry) {
      return DatabaseConnections.isEntityApplicable(this, entry);
   }

   default void repair(boolean flag) {
      throw new UnsupportedOperationException();
   }

   // The callers' other names for the members above.
   default boolean isUnavailable() {
      // Each alias calls the interface member, not the helper. An implementation that overrides
      // checkHealth, insertEntry, findUser or the like therefore changes the matching aliases too,
      // while overriding an alias alone leaves the original member unchanged.
      return this.checkHealth();
   }

   default boolean isLocked() {
      return this.checkHealth();
   }

   default PlatformPlugin getPlugin() {
      return this.getProvider();
   }

   /**
    * Returns the PlatformPlugin from getProvider, the same object as getPlugin, not a string.
    */
   default PlatformPlugin getDatabaseName() {
      return this.getProvider();
   }

   default DatabaseManager getManager() {
      return this.getStats();
   }

   default DatabaseManager getSettings() {
      return this.getStats();
   }

   default long insert(@NotNull EntryData entry) {
      return this.insertEntry(entry);
   }

   default long addEntry(@NotNull EntryData entry) {
      return this.insertEntry(entry);
   }

   default QueryMetadata findHistory(@Nullable String target) {
      return this.findUser(target);
   }

   default QueryMetadata findEntry(@Nullable String target) {
      return this.findUser(target);
   }

   default List getEntries(@NotNull String target) {
      return this.fetchAll(target);
   }

   default void saveHistory(@Nullable String name, @Nullable String uuid, @Nullable String ip, boolean flag, boolean secondFlag) {
      this.logEvent(name, uuid, ip, flag, secondFlag);
   }

   default List readEntries(@NotNull ResultSet rows, @NotNull EntryType type) {
      return this.parseRecords(rows, type);
   }

   default List findEntries(@NotNull QueryMetadata metadata, @NotNull EntryType type, @Nullable String server, boolean active, int limit) {
      return this.fetchRecordsFor(metadata, type, server, active, limit);
   }

   default CharSequence formatHeader(@NotNull CharSequence text) {
      return this.format(text);
   }

   default boolean update(@NotNull EntryTable table) {
      return this.expireEntries(table);
   }

   default long updateSince(@NotNull String executorUuid, long since) {
      return this.rollbackSince(executorUuid, since);
   }

   default ResultSet process(@NotNull EntryTable table, @NotNull String target, int flags) {
      return this.queryStatement(table, target, flags);
   }
}
