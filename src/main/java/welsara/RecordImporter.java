/*
 * Copies rows from a source JDBC connection into the destination store as BAN entries. The first
 * query's table name embeds the importer prefix. Each row's time columns are read as seconds and
 * scaled to milliseconds. A player entry is added only when the destination has no entry for the
 * resolved player id, and the counter tracks inserts. When importIps is set, a second query feeds
 * IP rows to processRecord with both counters. Every statement and result set is closed in a
 * finally block, inner ones before outer ones.
 */
package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class RecordImporter extends Importer {
    private static String[] strings;

    static {
        initStrings();
    }

    public RecordImporter(@NotNull PlatformPlugin plugin) {
        // The trailing 24 and null follow the superclass constructor's default-argument
        // convention, leaving two of its parameters at their defaults.
        super(plugin, strings[0], strings[1], 0, 0L, 24, null);
    }

    @Override
    public boolean isNameEqual(@NotNull String name) {
        // Matches either the superclass's own names or strings[2], compared through
        // StringUtils.equals with its flag set to true.
        return super.isNameEqual(name) || StringUtils.equals(name, strings[2], true);
    }

    @Override
    public void migrateTable(@NotNull String input, @NotNull Connection connection, @NotNull DatabaseConnection destination, boolean importIps) throws SQLException {
        // The prefix sits between two fixed parts of the query, so a configured table prefix
        // changes which source table is read.
        PreparedStatement statement = connection.prepareStatement(strings[3] + this.getPrefix() + strings[4]);
        Throwable primary = null;
        try {
            // JDBC's execute returns true only when a ResultSet is produced; otherwise the player
            // loop is skipped, but the IP import below still runs.
            if (statement.execute()) {
                ResultSet resultSet = statement.getResultSet();
                Throwable resultPrimary = null;
                try {
                    while (resultSet.next()) {
                        String playerName = resultSet.getString(strings[5]);
                        String executorName = resultSet.getString(strings[6]);
                        String reason = resultSet.getString(strings[7]);
                        // Both values are multiplied by 1000, e.g. a stored 60 becomes 60000, so
                        // the source columns must hold seconds.
                        long creationDate = resultSet.getLong(strings[8]) * 1000L;
                        long duration = resultSet.getLong(strings[9]) * 1000L;
                        String playerUuid = this.resolveName(playerName);
                        EntryData record = new EntryData(EntryType.BAN, playerUuid, null, reason, this.resolveName(executorName), executorName, strings[10], null, creationDate, duration, (byte) 0, false, false, false, 0L, 31744, null);
                        // Duplicates are not inserted and not counted; they are only logged with
                        // the source player name.
                        if (DatabaseConnections.findFirst$default(destination, playerUuid, null, null, false, false, 30, null) == null) {
                            destination.addEntry(record);
                            this.getCounter().incrementAndGet();
                        } else {
                            this.getLogger().warning(strings[11] + playerName);
                        }

                        // This sits outside the duplicate check, so the task runs for every row
                        // whose name resolved, whether or not an entry was added.
                        if (playerUuid != null) {
                            new AddEntryIfAbsentTask(this.getHost(), playerName, playerUuid, strings[12]).run();
                        }
                    }
                } catch (Throwable t) {
                    resultPrimary = t;
                    throw t;
                } finally {
                    ResourceCloser.closeSuppressed(resultSet, resultPrimary);
                }
            }

            // Runs after the player result set is closed but while the first statement is still
            // open; that statement is closed only in the outermost finally.
            if (importIps) {
                this.getLogger().info(strings[13]);
                PreparedStatement ipStatement = connection.prepareStatement(strings[14] + this.getPrefix() + strings[15]);
                Throwable ipPrimary = null;
                try {
                    if (ipStatement.execute()) {
                        ResultSet rs = ipStatement.getResultSet();
                        Throwable rsPrimary = null;
                        try {
                            while (rs.next()) {
                                String ip = rs.getString(strings[16]);
                                String executorName = rs.getString(strings[17]);
                                String reason = rs.getString(strings[18]);
                                long createdAt = rs.getLong(strings[19]) * 1000L;
                                long expiresAt = rs.getLong(strings[20]) * 1000L;
                                // IP rows get no duplicate check here; processRecord receives the
                                // destination and both counters and decides how to store and count
                                // each record.
                                processRecord(destination, new EntryData(EntryType.BAN, null, ip, reason, this.resolveName(executorName), executorName, strings[21], null, createdAt, expiresAt, (byte) 0, false, true, false, 0L, 27648, null), this.getCounter(), this.getIpBanCounter());
                            }
                        } catch (Throwable t) {
                            rsPrimary = t;
                            throw t;
                        } finally {
                            ResourceCloser.closeSuppressed(rs, rsPrimary);
                        }
                    }
                } catch (Throwable t) {
                    ipPrimary = t;
                    throw t;
                } finally {
                    ResourceCloser.closeSuppressed(ipStatement, ipPrimary);
                }
            }
        } catch (Throwable t) {
            primary = t;
            throw t;
        } finally {
            ResourceCloser.closeSuppressed(statement, primary);
        }
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1507215847), StringDecoder.decode("", -1703151850), StringDecoder.decode("", 341056692), StringDecoder.decode("", -970320056), StringDecoder.decode("", -1272922326), StringDecoder.decode("", 2018587645), StringDecoder.decode("", 330121994), StringDecoder.decode("", -495237116), StringDecoder.decode("", -1474812339), StringDecoder.decode("", -1520667905), StringDecoder.decode("", -194585861), StringDecoder.decode("", -849747723), StringDecoder.decode("", 1018148649), StringDecoder.decode("", -743279207), StringDecoder.decode("", -1049328751), StringDecoder.decode("", -1687785661), StringDecoder.decode("", -627115367), StringDecoder.decode("", 302861967), StringDecoder.decode("", 2095130839), StringDecoder.decode("", 799707105), StringDecoder.decode("", -456286382), StringDecoder.decode("", -2131004646)};
    }

}
