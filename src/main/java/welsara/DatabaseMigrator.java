/*
 * Copies a database kept in a file into the store of the given manager, then renames the file so a
 * later call finds nothing and returns false. migrate works out the file path from the configured
 * host. It opens that file through a second DatabaseManager marked embedded and copies every
 * EntryTable plus the history table over a target connection from the given manager. All log and
 * console text comes from the strings array, which the static block fills before any method runs,
 * so migrate depends on the array's index order.
 */
package welsara;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseMigrator {

    private DatabaseMigrator() {
    }

    // The embedded database's name in the data folder: the file the migrator copies from.
    static String getEmbeddedName() {
        return strings[2];
    }

    /**
     * Each call builds a new ThreadLocal, so values set through one result are not visible through
     * another.
     */
    public final ThreadLocal getThreadLocal() {
        return new ThreadLocal();
    }

    public final boolean migrate(@NotNull DatabaseManager manager) throws IOException, SQLException {
        PluginConfig config = manager.getSettings();
        String host = config.getSqlHost();
        // A host containing ':' or equal to either of two fixed values means the embedded
        // database, so the path becomes that name inside the data folder; any other host is used
        // directly as a file path.
        boolean useEmbedded = StringUtils.contains(host, ':', false, 2, null) || Intrinsics.areEqual(host, strings[0]) || Intrinsics.areEqual(host, strings[1]);
        if(useEmbedded) {
            File dataFolder = manager.plugin.getDataFolder();
            String file = strings[2];
            host = (new File(dataFolder, file)).getPath();
        }

        File embeddedFile = new File(host);
        // With no file at the path nothing is touched and the result is false.
        if(embeddedFile.exists()) {
            String message = strings[3];
            manager.plugin.getLogger().info(message);
            // This separate manager reads the source file, while the given manager receives the
            // copied rows.
            DatabaseManager database = new DatabaseManager(manager.plugin);
            database.setEmbedded(true);
            database.connect();

            manager.setSettings(manager.getSettings());
            DatabaseManager.waitFor$default(manager, 0L, false, false, false, 15, (Object)null);
            DatabaseManager migratorDb = manager;

            try {
                DatabaseConnection conn = migratorDb.openConnection(true);
                Closeable closeable = (Closeable)conn;
                Throwable outerError = null;

                try {
                    DatabaseConnection target = conn;
                    AutoCloseable sourceCloseable = database.getJdbcConnection();
                    Throwable innerError = null;

                    try {
                        Connection sourceConn = (Connection)sourceCloseable;
                        // A null source connection skips the copy, rename and logging, yet migrate
                        // still returns true.
                        if(sourceConn != null) {
                            // Every EntryTable constant is copied in declaration order, each with
                            // the flag set to true.
                            EntryTable[] states = EntryTable.values();

                            for(EntryTable value : states) {
                                target.copyTable(sourceConn, value, true);
                            }
                            // The player history is part of the store as well.
                            ((SqlConnection)target).copyTable(sourceConn, SqlConnection.HISTORY);

                            // After copying, the target's total entry count is formatted into a
                            // message and sent to the console sender.
                            long count = target.countEntries();
                            Sender src = target.getProvider().getConsoleSender();
                            CharSequence ac = String.format(strings[6], new Object[]{Long.valueOf(count)});
                            PluginTask.context.send(src, ac);
                            // The source connection is closed and the embedded manager
                            // disconnected before the rename; disconnect runs once more in the
                            // finally block.
                            sourceConn.close();
                            database.disconnect();
                            if(embeddedFile.exists()) {
                                File parentFolder = embeddedFile.getParentFile();
                                // The backup stays in the same folder with a fixed suffix added to
                                // the name; if the rename fails nothing is logged and the file
                                // stays, so the next migrate call copies again.
                                String file = embeddedFile.getName() + strings[7];
                                File backupFile = new File(parentFolder, file);
                                if(embeddedFile.renameTo(backupFile)) {
                                    String backupMessage = strings[8] + embeddedFile.getName() + strings[9] + backupFile.getName();
                                    manager.plugin.getLogger().info(backupMessage);
                                }
                            }

                            manager.plugin.getLogger().info(strings[10]);
                        }
                    } catch(Throwable t) {
                        // The error is recorded and rethrown so the finally block can hand it to
                        // closeSuppressed along with the source resource.
                        innerError = t;
                        throw t;
                    } finally {
                        ResourceCloser.closeSuppressed(sourceCloseable, innerError);
                    }
                } catch(Throwable t) {
                    // Same pattern for the target connection, closed after the source one.
                    outerError = t;
                    throw t;
                } finally {
                    ResourceCloser.closeSuppressed(closeable, outerError);
                }
            } catch(SQLException e) {
                // SQL errors go to the target manager's handleError; only when it returns false is
                // the exception rethrown, otherwise migrate returns true.
                if(!migratorDb.handleError(e)) {
                    throw e;
                }
            } finally {
                // Runs on every path, so the embedded manager is disconnected even when copying
                // fails.
                database.disconnect();
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The marker is ignored; this only delegates to the private constructor.
     */
    public DatabaseMigrator(UtilityMarker marker) {
        this();
    }

    private static void initStrings() {
        // migrate reads these by index (0 to 10), so their order must be kept.
        strings = new String[] {StringDecoder.decode("", 405910774), StringDecoder.decode("", 1588623731), StringDecoder.decode("", 643364326), StringDecoder.decode("", -1606334862), StringDecoder.decode("", -492403355), StringDecoder.decode("", -63413189), StringDecoder.decode("", -264839041), StringDecoder.decode("", 449250192), StringDecoder.decode("", 1823218039), StringDecoder.decode("", 61156554), StringDecoder.decode("", -337883952), StringDecoder.decode("", 601407344), StringDecoder.decode("", 612040973)};
    }

    private static String[] strings;

    static {
        initStrings();
    }
}
