/*
 * Implements DatabaseConnection with nothing stored behind it. Writes, deletes and logging return
 * at once, most counts give 0, find methods give null, most fetch and select methods give an empty
 * list, and raw queries give whatever ResultSetStub.create() returns. prepare, parseRecord and
 * parseTemplate throw UnsupportedOperationException instead. Health, stats, formatting and
 * visibility checks are not stubbed but forwarded to static DatabaseConnections helpers, and the
 * provider given to the constructor is the only state.
 */
package welsara;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Pair;

public final class NoOpDatabase implements DatabaseConnection {
	/**
	 * Handed back unchanged by getProvider.
	 */
	private final PlatformPlugin provider;

	public NoOpDatabase(@NotNull PlatformPlugin provider) {
		this.provider = provider;
	}

	@Override
	public PlatformPlugin getProvider() {
		return provider;
	}

	@Override
	public boolean isConnected() {
		// Reports connected although nothing is stored, so checks on the connection pass and calls
		// reach the stubs below.
		return true;
	}

	/**
	 * Both liftEntry overloads ignore every argument, the log flag included.
	 */
	@Override
	public void liftEntry(@Nullable String type,
			@Nullable String actor,
			@NotNull CharSequence entry,
			@NotNull EntryData data,
			boolean log) {
	}

	@Override
	public void liftEntry(@Nullable String type,
			@Nullable String actor,
			@NotNull CharSequence entry,
			@NotNull EntryData data) {
	}

	@Override
	public long countEntries() {
		// Counts report an empty store.
		return 0L;
	}

	@Override
	public int updateRows(@NotNull PunishmentTemplate table,
			@Nullable String column,
			@Nullable String value) {
		return 0;
	}

	@Override
	public Pair getLocation(@Nullable String uuid,
			@Nullable String key,
			@NotNull HistoryEntry values,
			@NotNull PunishmentTemplate record) {
		// A new Pair of two zeros on each call, never null.
		return new Pair(0.0, 0.0);
	}

	@Override
	public void removeEntry(@NotNull EntryData entry) {
	}

	/**
	 * Log events are discarded, including the flush request.
	 */
	@Override
	public void logEvent(@Nullable String uuid,
			@Nullable String key,
			@Nullable String data,
			boolean flag,
			boolean flush) {
	}

	@Override
	public QueryMetadata createRecord(@NotNull QueryMetadata metadata, boolean async) {
		// Ignores the passed metadata and the async flag; the result has three null fields and a
		// Date taken at the moment of the call.
		return new QueryMetadata(null, null, null, new Date());
	}

	@Override
	public int updateRecord(@NotNull QueryMetadata player) {
		return 0;
	}

	@Override
	public void close() {
	}

	@Override
	public List selectRecords(@Nullable String serverUuid,
			@Nullable String playerUuid,
			@NotNull EntryType type,
			@Nullable String timeExpr,
			boolean active,
			int limit) {
		// Filters, flags and limit have no effect on the empty result.
		return CollectionUtils.emptyList();
	}

	@Override
	public List fetchHistory(@NotNull EntryData entry, int page) {
		return CollectionUtils.emptyList();
	}

	@Override
	public List fetchPlayerHistory(@NotNull Sender id,
			@NotNull EntryType crates,
			boolean log,
			int size) {
		return CollectionUtils.emptyList();
	}

	@Override
	public int countMatches(@NotNull EntryQuery start, @NotNull EntryType count) {
		return 0;
	}

	@Override
	public List fetchByName(@NotNull String text,
			@NotNull EntryType messages,
			@NotNull String labelPlayed,
			int limit) {
		return CollectionUtils.emptyList();
	}

	@Override
	public List fetchByPlayer(@Nullable String playerUUID, int log) {
		return CollectionUtils.emptyList();
	}

	@Override
	public Collection fetchInRange(@NotNull EntryType type, @NotNull Number force, @NotNull Number limit, boolean loadedEntryIds) {
		// The empty list is cast to meet the Collection return type.
		return (Collection) CollectionUtils.emptyList();
	}

	@Override
	public EntryData findRecord(@Nullable String entryId,
			@Nullable String data,
			@NotNull EntryType lines,
			@Nullable String message,
			boolean id,
			boolean forEach) {
		// Every find method here returns null, so callers must handle a missing record.
		return null;
	}

	@Override
	public EntryData findRecordByKey(@NotNull String key,
			@Nullable String lastTime,
			@Nullable String lastDate,
			@NotNull EntryType unshiftDate) {
		return null;
	}

	@Override
	public List fetchRecords(@NotNull String id,
			@Nullable String playerData,
			@Nullable String key,
			@NotNull EntryType message,
			boolean encoded) {
		return CollectionUtils.emptyList();
	}

	@Override
	public EntryData findLatest(@NotNull String serverId,
			@NotNull EntryType queryType,
			@Nullable String currentTime) {
		return null;
	}

	@Override
	public EntryData findById(long text,
			@NotNull EntryType join,
			@Nullable String joins) {
		return null;
	}

	@Override
	public EntryData findMatching(@NotNull EntryData entry, boolean permanent) {
		return null;
	}

	@Override
	public EntryData findFirst(@Nullable String start,
			@Nullable String player,
			@NotNull EntryType playerUuid,
			boolean order,
			boolean esc) {
		return null;
	}

	@Override
	public long executeCount(@NotNull EntryTable key,
			@NotNull String sql,
			boolean attemptReconnect) {
		// No SQL runs, and the count is 0 whatever attemptReconnect says.
		return 0L;
	}

	@Override
	public boolean exists(@NotNull String s, @NotNull EntryType hash) {
		// Nothing is ever reported as existing.
		return false;
	}

	@Override
	public void markWarned(@NotNull String uuid) {
	}

	@Override
	public ResultSet queryWithLimit(@NotNull String query, int parameterIndex) {
		// Every query method returns whatever ResultSetStub.create() gives, and none of them reads
		// the query text, table or limit.
		return ResultSetStub.create();
	}

	@Override
	public ResultSet query(@NotNull String query) {
		return ResultSetStub.create();
	}

	@Override
	public List fetchAll(@NotNull String type) {
		return CollectionUtils.emptyList();
	}

	@Override
	public QueryMetadata findUser(@Nullable String playerUuid) {
		return null;
	}

	@Override
	public List fetchPage(@Nullable String direction, int players) {
		return CollectionUtils.emptyList();
	}

	@Override
	public long insertEntry(@NotNull EntryData data) {
		return 0L;
	}

	@Override
	public void copyTable(@Nullable Connection connectionName,
			@NotNull EntryTable stmt,
			boolean s) {
	}

	@Override
	public PreparedQuery prepare(@NotNull CharSequence sql) {
		// prepare, parseRecord and parseTemplate throw rather than fake a result, so any path
		// through them fails at once.
		throw new UnsupportedOperationException();
	}

	@Override
	public EntryData parseRecord(@NotNull ResultSet buf, @NotNull EntryType type) {
		throw new UnsupportedOperationException();
	}

	@Override
	public ParsedTemplate parseTemplate(@NotNull CharSequence input) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void putTimestamp(@Nullable String status, long duration) {
	}

	@Override
	public ResultSet queryStatement(@NotNull EntryTable stmt,
			@NotNull String sql,
			int flags) {
		return ResultSetStub.create();
	}

	@Override
	public ResultSet queryAll(@NotNull EntryTable query) {
		return ResultSetStub.create();
	}

	@Override
	public void appendEntry(@NotNull CharSequence prefix, long entry, @NotNull EntryData type) {
	}

	@Override
	public long rollbackSince(@NotNull String executorUuid, long since) {
		// Returns -1, unlike the 0 from every other numeric method in this class.
		return -1L;
	}

	@Override
	public ResultSet queryRaw(@NotNull String query) {
		return ResultSetStub.create();
	}

	/**
	 * The flag is dropped, since there is no transaction for it to affect.
	 */
	@Override
	public void setAutoCommit(boolean bypassCache) {
	}

	@Override
	public boolean tryExecute(@NotNull EntryTable key,
			@NotNull String sql,
			boolean attemptReconnect) {
		// Gives false, as exists and expireEntries also do.
		return false;
	}

	@Override
	public boolean expireEntries(@NotNull EntryTable query) {
		return false;
	}

	@Override
	public boolean checkHealth() {
		return DatabaseConnections.isInactive(this);
	}

	@Override
	public DatabaseManager getStats() {
		return DatabaseConnections.getDatabaseManager(this);
	}

	@Override
	public List fetchRecordsFor(@NotNull QueryMetadata headers,
			@NotNull EntryType start,
			@NotNull String limit,
			boolean allowCache,
			int player) {
		// From here to the end, each method forwards to a DatabaseConnections static helper,
		// passing this instance followed by its own arguments in order.
		return DatabaseConnections.searchByEntity(this, headers, start, limit, allowCache, player);
	}

	@Override
	public List parseRecords(@NotNull ResultSet rows, @NotNull EntryType statement) {
		return DatabaseConnections.readAll(this, rows, statement);
	}

	@Override
	public String getNameFor(@NotNull Sender player) {
		return DatabaseConnections.getDisplayName(this, player);
	}

	@Override
	public CharSequence formatFor(@NotNull CharSequence input, @NotNull Sender str) {
		return DatabaseConnections.formatMessage(this, input, str);
	}

	@Override
	public CharSequence formatWithTemplate(@NotNull CharSequence input,
			@Nullable String str,
			@Nullable String otherStr,
			boolean str2) {
		return DatabaseConnections.replacePlaceholders(this, input, str, otherStr, str2);
	}

	@Override
	public CharSequence format(@NotNull CharSequence input) {
		return DatabaseConnections.formatTemplate(this, input);
	}

	@Override
	public CharSequence formatRecord(@NotNull CharSequence input, @Nullable QueryMetadata bool, boolean str) {
		return DatabaseConnections.applyEntity(this, input, bool, str);
	}

	@Override
	public CharSequence formatForSender(@NotNull CharSequence input, @Nullable Sender str) {
		return DatabaseConnections.applyPlayerFormat(this, input, str);
	}

	@Override
	public CharSequence formatWithStyle(@NotNull CharSequence input, @NotNull MessageContext prefix) {
		// formatWithStyle and formatWithReplacements share the helper name formatWithReasons and
		// are told apart by overload: this one passes a MessageContext, the other passes five
		// nullable strings.
		return DatabaseConnections.formatWithReasons(this, input, prefix);
	}

	@Override
	public CharSequence formatEntry(@NotNull CharSequence plugin,
			@Nullable EntryData loggerName,
			boolean message) {
		return DatabaseConnections.applyPunishmentFormat(this, plugin, loggerName, message);
	}

	@Override
	public CharSequence formatEntryFor(@NotNull CharSequence input,
			@Nullable EntryData str,
			@Nullable QueryMetadata str2,
			boolean str3) {
		return DatabaseConnections.applyPunishmentEntity(this, input, str, str2, str3);
	}

	@Override
	public CharSequence formatWithReplacements(@NotNull CharSequence input,
			@Nullable String str,
			@Nullable String otherStr,
			@Nullable String str2,
			@Nullable String otherStr2,
			@Nullable String str3) {
		return DatabaseConnections.formatWithReasons(this, input, str, otherStr, str2, otherStr2, str3);
	}

	@Override
	public boolean isVisibleTo(@NotNull EntryData entry, @NotNull Sender destination) {
		return DatabaseConnections.isApplicable(this, entry, destination);
	}

	@Override
	public boolean isExpired(@NotNull EntryData entry) {
		return DatabaseConnections.isEntityApplicable(this, entry);
	}
}
