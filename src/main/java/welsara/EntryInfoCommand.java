/*
 * Looks up one stored entry for a command target and replies with a message built from it, or
 * fails with the missing-message key. The target is resolved from the first argument. If it passes
 * the numeric-or-key check and has a latest entry of the storage mode, that entry is used.
 * Otherwise the name is looked up and a record is searched by key, type, mode and reason. A single
 * connection serves the lookup, the reply and notifyIfChanged, and it is closed in a finally
 * block. SQL failures go to the database's recovery hook first.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public class EntryInfoCommand extends AbstractCommand {
    /**
     * Filled by the static initializer before any constructor runs: index 0 goes to the superclass
     * constructor and index 1 heads the notification array in notifyIfChanged.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    public EntryInfoCommand(@NotNull PlatformPlugin plugin) {
        super(strings[0], plugin);
    }

    /**
     * Both lookup branches and notifyIfChanged read this, so an override changes which entries are
     * found and whether any notification is sent.
     */
    public EntryType getStorageMode() {
        return EntryType.BAN;
    }

    public Messages getAddedMessageKey() {
        return Messages.ADDED;
    }

    public Messages getMissingMessageKey() {
        return Messages.MISSING;
    }

    @Override
    public void execute(@NotNull Sender sender, @NotNull String[] args) {
        try {
            String name = CommandUtils.resolveTarget(this, ArgumentReader.first(args));
            // The reason is only used by the name-based branch's findRecord call; the entry-based
            // branch ignores it.
            String reason = CommandUtils.resolveReason(this, sender, args, null, 4, null);

            DatabaseManager db = this.getDatabase();

            try {
                DatabaseConnection conn = db.connect(false);
                // Holds whatever the body throws so closeSuppressed gets it with the connection;
                // it stays null when the body completes normally.
                Throwable primary = null;
                try {
                    EntryData e;
                    // Both conditions must hold: a name that passes the check but has no latest
                    // entry still falls through to the name-based branch below.
                    if (InputValidator.INSTANCE.isNumericOrKey(name) && (e = DatabaseConnections.findLatest$default(conn, CommandUtils.resolveTarget(this, name), getStorageMode(), null, 4, null)) != null) {
                        String key = e.getReason();
                        // The lookup key falls back from the entry's reason to its name; only when
                        // both are null does the command fail.
                        if (key == null) {
                            key = e.getName();
                            if (key == null) {
                                PluginTask.context.fail(getMissingMessageKey());

                                // The abort passes the Throwable catch, which rethrows it, and the
                                // finally block, which closes the connection. It skips the
                                // SQLException handler and leaves execute unchanged through
                                // sneakyThrow.
                                throw new AbortException();
                            }
                        }

                        QueryMetadata query = CommandUtils.lookup$default(conn, key, false, 2, null);
                        CommandUtils.sendMessage(this, DatabaseConnections.applyPunishmentEntity$default(conn, getAddedMessageKey(), e, query, false, 4, null));
                        notifyIfChanged(conn, e, query);
                    } else {
                        QueryMetadata query = CommandUtils.lookup$default(conn, name, false, 2, null);
                        EntryData entry = DatabaseConnections.findRecord$default(conn, query.getKey(), query.getType(), getStorageMode(), reason, false, false, 48, null);
                        if (entry == null) {
                            PluginTask.context.fail(DatabaseConnections.applyEntity$default(conn, getMissingMessageKey(), query, false, 2, null));

                            throw new AbortException();
                        }

                        EntryData r = entry;
                        CommandUtils.sendMessage(this, DatabaseConnections.applyPunishmentEntity$default(conn, getAddedMessageKey(), r, query, false, 4, null));
                        notifyIfChanged(conn, r, query);
                    }
                } catch (Throwable t) {
                    primary = t;
                    throw t;
                } finally {
                    ResourceCloser.closeSuppressed(conn, primary);
                }
            } catch (SQLException ex) {
                // When tryRecover returns true the exception is swallowed and execute returns
                // without sending any reply.
                if (!db.tryRecover(ex)) {
                    throw ex;
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the same object without wrapping, so checked exceptions such as
            // SQLException escape a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Acts only in BAN mode and only when the entry's reason differs from the query key. The
     * target is the query key, else its alternate key; if both are null, nothing is sent. The task
     * is run at once through run().
     */
    private final void notifyIfChanged(DatabaseConnection conn, EntryData entry, QueryMetadata query) {
        if (getStorageMode() == EntryType.BAN && !Intrinsics.areEqual(entry.getReason(), query.getKey())) {
            String[] notification = new String[2];
            notification[0] = strings[1];
            String target = query.getKey();
            if (target == null) {
                target = query.getAlternateKey();
                if (target == null) {
                    return;
                }
            }
            notification[1] = target;
            new NotifyTask(notification, conn.getDatabaseName(), false).run();
        }
    }


    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1344292255), StringDecoder.decode("", 1230271817)};
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
