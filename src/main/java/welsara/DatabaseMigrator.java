package welsara;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class DatabaseMigrator {

    private DatabaseMigrator() {
    }

    public final ThreadLocal getThreadLocal() {
        return ThreadLocalFactory.create();
    }

    public final boolean migrate(@NotNull DatabaseManager $this$migrate) throws IOException, SQLException {
        PluginConfig config = $this$migrate.getSettings().getConfig();
        String host = config.getSqlHost();
        boolean sqlite = StringUtils.contains((CharSequence)host, ':', false, 2, null) || Intrinsics.areEqual(host, strings[0]) || Intrinsics.areEqual(host, strings[1]);
        if(sqlite) {
            File dataFolder = $this$migrate.host.getDataFolder();
            String file = strings[2];
            host = (new File(dataFolder, file)).getPath();
        }

        File sqliteFile = new File(host);
        if(sqliteFile.exists()) {
            BaseCommand migrator = (BaseCommand)$this$migrate;
            String message = strings[3];
            migrator.host.getLogger().info(message);
            DatabaseManager database = new DatabaseManager($this$migrate.host);
            database.setDebug(false);
            database.connect();

            config.setServerTag(strings[4]);
            $this$migrate.getStorage().setStatus(strings[5]);
            $this$migrate.setSettings($this$migrate.getSettings());
            DatabaseManager.waitFor$default($this$migrate, 0L, false, false, false, 15, (Object)null);
            DatabaseManager migratorDb = $this$migrate;

            try {
                DatabaseConnection conn = migratorDb.openConnection(true);
                Closeable closeable = (Closeable)conn;
                Throwable outerError = null;

                try {
                    DatabaseConnection it = (DatabaseConnection)closeable;
                    DatabaseConnection target = conn;
                    AutoCloseable sourceCloseable = (AutoCloseable)database.getConnection();
                    Throwable innerError = null;

                    try {
                        Connection sourceConn = (Connection)sourceCloseable;
                        if(sourceConn != null) {
                            LoadState[] states = LoadState.values();

                            for(LoadState value : states) {
                                target.applyState(sourceConn, value, true);
                            }

                            long count = target.getCount();
                            CommandSender src = target.getContext().getSender();
                            CharSequence ac = (CharSequence)Messages.formatter.format(strings[6], new Object[]{Long.valueOf(count)});
                            CommandContext2.messenger.send(src, ac);
                            sourceConn.close();
                            database.disconnect();
                            if(sqliteFile.exists()) {
                                File sqliteFileParent = sqliteFile.getParentFile();
                                String file = sqliteFile.getName() + strings[7];
                                File sqliteFileBackup = new File(sqliteFileParent, file);
                                if(sqliteFile.renameTo(sqliteFileBackup)) {
                                    BaseCommand backup = migrator;
                                    String backupMessage = strings[8] + sqliteFile.getName() + strings[9] + sqliteFileBackup.getName();
                                    backup.host.getLogger().info(backupMessage);
                                }
                            }

                            migrator.host.getLogger().info(strings[10]);
                        }
                    } catch(Throwable t) {
                        innerError = t;
                        throw t;
                    } finally {
                        ResourceCloser.closeSuppressed(sourceCloseable, innerError);
                    }
                } catch(Throwable t) {
                    outerError = t;
                    throw t;
                } finally {
                    ResourceCloser.closeSuppressed(closeable, outerError);
                }
            } catch(SQLException e) {
                if(!migratorDb.isRecoverable(e)) {
                    throw e;
                }
            }

            return true;
        } else {
            config.setServerTag(strings[11]);
            $this$migrate.getStorage().setStatus(strings[12]);
            return false;
        }
    }

    public DatabaseMigrator(UtilityMarker marker) {
        this();
    }

    private static void initStrings() {
        strings = new String[] {StringDecoder.decode("", 405910774), StringDecoder.decode("", 1588623731), StringDecoder.decode("", 643364326), StringDecoder.decode("", -1606334862), StringDecoder.decode("", -492403355), StringDecoder.decode("", -63413189), StringDecoder.decode("", -264839041), StringDecoder.decode("", 449250192), StringDecoder.decode("", 1823218039), StringDecoder.decode("", 61156554), StringDecoder.decode("", -337883952), StringDecoder.decode("", 601407344), StringDecoder.decode("", 612040973)};
    }

    private static String[] strings;

    static {
        initStrings();
    }
}
