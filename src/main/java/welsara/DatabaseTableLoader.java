/*
 * Imports ban and mute rows from another plugin's tables into this plugin's storage. migrateTable
 * runs importTable on two fixed tables, bans first. importTable builds one SQL body and runs it
 * twice, first with active forced true and then with active false. loadEntries turns each row into
 * a UUID target and inserts an EntryData, but skips an active row whose target already has an
 * entry. For every row that has a UUID it then runs AddEntryIfAbsentTask. An error in one table
 * goes to the database handler, so the other table is still imported.
 */
package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseTableLoader extends Importer {
    /**
     * Decoded text fragments, filled once by initStrings; each index has a fixed role (SQL pieces,
     * column names, log prefixes), so reordering the array breaks every use.
     */
    private static String[] strings;

    static {
        // Must finish before any constructor runs, because the constructor already reads
        // strings[0].
        initStrings();
    }

    public DatabaseTableLoader(@NotNull PlatformPlugin plugin) {
        super(plugin, strings[0], null, 0, 0L, 28, null);
    }

    @Override
    public void migrateTable(@NotNull String table, @NotNull final Connection connection, @NotNull final DatabaseConnection conn, boolean importIps) {
        this.importTable(strings[1], EntryType.BAN, connection, conn);
        this.importTable(strings[2], EntryType.MUTE, connection, conn);
    }

    private final void importTable(String table, EntryType type, Connection connection, DatabaseConnection conn) {
        try {
            // Locale.ENGLISH keeps the lowercasing independent of the server's default locale.
            final String lowerTable = StringUtils.lowercase(table, Locale.ENGLISH);
            // Alternates the original and lowercased table names between fixed fragments and ends
            // with a closing single quote after the last lowercase name; table is only ever one of
            // the two fixed names from migrateTable.
            final String sql = strings[3] + lowerTable + strings[4] + table + strings[5] + lowerTable + strings[6] + table + strings[7] + lowerTable + strings[8] + table + strings[9] + lowerTable + '\'';
            // First pass: prefix strings[10], and mask 32 makes loadEntriesWithDefaults override
            // the false and run with active true.
            loadEntriesWithDefaults(this, connection, strings[10] + sql, table, conn, type, false, 32, null);
            // Second pass: same body with prefix strings[11] and active false, so the duplicate
            // check in loadEntries applies only to the first pass.
            this.loadEntries(connection, strings[11] + sql, table, conn, type, false);
        } catch (Exception e) {
            // Any exception, including the NullPointerException from a null column, ends this
            // table's import and is not rethrown.
            this.getDatabase().handle(e);
        }
    }

    /**
     * Reads each row into one EntryData; the statement and result set are closed in finally blocks
     * in reverse order, each receiving the error that escaped its body.
     */
    private final void loadEntries(Connection connection, String sql, String table, DatabaseConnection conn, EntryType type, boolean active) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        Throwable statementError = null;
        try {
            ResultSet results = statement.executeQuery();
            Throwable resultsError = null;
            try {
                while (results.next()) {
                    String idVal = results.getString(strings[12]);
                    // The cleaned name may still be an IP, a player name or a UUID; the checks
                    // below reduce it to a UUID or null.
                    String entryName = Sanitizer.INSTANCE.clean(results.getString(strings[13]));
                    String operatorRaw = results.getString(strings[14]);
                    String reason = results.getString(strings[15]);
                    String serverScope = results.getString(strings[16]);
                    // A null scope column throws here and aborts the rest of the table.
                    Intrinsics.checkNotNull(serverScope);
                    String lowerScope = serverScope.toLowerCase(Locale.ENGLISH);
                    String ipRaw = null;
                    // A row counts as an IP entry when its lowercased scope contains strings[17]
                    // followed by the table name.
                    boolean isIpEntry = StringUtils.contains(lowerScope, strings[17] + table, false, 2, null);
                    // A name that parses as an IP address is treated as an IP entry even without
                    // that scope marker, with a warning.
                    if (InputValidator.INSTANCE.isIpAddress(entryName) && !isIpEntry) {
                        this.getLogger().warning(strings[18] + serverScope + '!');
                        isIpEntry = true;
                    }

                    // For IP entries the name column holds the address, so it moves to ipRaw and
                    // the target is resolved from the id column.
                    if (isIpEntry) {
                        ipRaw = entryName;
                        entryName = this.resolveName(idVal);
                    }

                    // A non-UUID target gets one name lookup; if the result is still not a UUID,
                    // the row is kept with a null target.
                    if (!InputValidator.isUuid(entryName)) {
                        this.getLogger().warning(strings[19] + entryName + strings[20] + serverScope + '!');
                        entryName = this.resolveName(entryName);
                    }

                    if (!InputValidator.isUuid(entryName)) {
                        this.getLogger().warning(strings[21] + serverScope + strings[22] + entryName);
                        entryName = null;
                    }

                    long date = results.getLong(strings[23]);
                    // Negative end times are clamped, e.g. -1 becomes 0.
                    long until = Math.max(results.getLong(strings[24]), 0L);
                    // Origin and scope come from plugin settings, not from the row; the row's
                    // scope is used only for IP detection and log text.
                    String serverOriginDefault = this.getPlugin().getSettings().getServerName();
                    String serverScopeFinal = Wildcard.Companion.resolve(this.getPlugin().getSettings().getServerScope(), serverOriginDefault, this.getPlugin().getDefaultScope());
                    // Only active rows are checked against existing entries; a match is logged and
                    // not inserted.
                    if (active && DatabaseConnections.findFirst$default(conn, entryName, null, null, false, false, 30, null) != null) {
                        this.getLogger().warning(strings[25] + table + strings[26] + entryName);
                    } else {
                        // A null reason throws and aborts the table.
                        Intrinsics.checkNotNull(reason);
                        conn.insert(new EntryData(type, entryName, ipRaw, reason, this.resolveName(operatorRaw), operatorRaw, serverScopeFinal, serverOriginDefault, date, until, (byte) 0, false, isIpEntry, active, 0L, 19456, null));
                        // Only inserted bans increment the counter; mutes and skipped rows do not.
                        if (type == EntryType.BAN) {
                            this.getCounter().incrementAndGet();
                        }
                    }

                    // Runs synchronously for every row with a UUID target, including active rows
                    // skipped as duplicates.
                    if (entryName != null) {
                        PlatformPlugin plugin = this.getHost();
                        Intrinsics.checkNotNull(idVal);
                        new AddEntryIfAbsentTask(plugin, idVal, entryName, ipRaw).run();
                    }
                }
            } catch (Throwable e) {
                resultsError = e;
                throw e;
            } finally {
                ResourceCloser.closeSuppressed(results, resultsError);
            }
        } catch (Throwable e) {
            statementError = e;
            throw e;
        } finally {
            ResourceCloser.closeSuppressed(statement, statementError);
        }
    }

    /**
     * Static helper in default-argument style: only bit 32 of mask is read, and unused is ignored.
     * For example, mask 32 with active false runs loadEntries with active true, while mask 0 keeps
     * the caller's value.
     */
    static void loadEntriesWithDefaults(DatabaseTableLoader loader, Connection connection, String sql, String table, DatabaseConnection conn, EntryType type, boolean active, int mask, Object unused) throws SQLException {
        // bit 32 selects the default value of active
        if ((mask & 32) != 0) {
            active = true;
        }

        loader.loadEntries(connection, sql, table, conn, type, active);
    }

    /**
     * Fills strings in index order; new fragments must be appended so existing indexes keep their
     * meaning.
     */
    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 475135791),
                StringDecoder.decode("", 1744503834), StringDecoder.decode("", -2118745009),
                StringDecoder.decode("",
                -1335242681),
                StringDecoder.decode("",
                1225595327),
                StringDecoder.decode("",
                -1994518468),
                StringDecoder.decode("",
                -1638354630),
                StringDecoder.decode("",
                -286818459),
                StringDecoder.decode("",
                1278995653),
                StringDecoder.decode("",
                1207785354),
                StringDecoder.decode("",
                -2124091368),
                StringDecoder.decode("",
                -965807780), StringDecoder.decode("", -365639626),
                StringDecoder.decode("", -2002132879),
                StringDecoder.decode("", -351933629),
                StringDecoder.decode("", -741920371),
                StringDecoder.decode("", 406283677),
                StringDecoder.decode("", -1509806301),
                StringDecoder.decode("",
                1486251043), StringDecoder.decode("", 70094038),
                StringDecoder.decode("",
                -805364093),
                StringDecoder.decode("",
                1088937311), StringDecoder.decode("", 198771985),
                StringDecoder.decode("", -833735766), StringDecoder.decode("", -506317167),
                StringDecoder.decode("",
                1760691358), StringDecoder.decode("", 2081799383)};
    }
}
