/*
 * Applies an update to a target's entries made since a point in time, then reports how many were
 * affected. When the restricted setting is on, the command first requires an allowed sender. It
 * resolves the target, looks up its metadata and builds a duration from the second and third
 * arguments. A duration that cannot be parsed and is not blank aborts; a blank one means epoch 0.
 * Connection closing and SQLException handling follow the same pattern as the other commands.
 */
package welsara;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class RollbackCommand extends AbstractCommand {
    private static String[] strings;

    static {
        initStrings();
    }

    public RollbackCommand(@NotNull PlatformPlugin plugin) {
        super(strings[0], plugin);
    }

    @Override
    public void execute(@NotNull Sender sender, @NotNull String[] args) {
        try {
            if (this.getPlugin().getSettings().isRestricted() && !this.getSender().isAllowed()) {
                CommandContext.context.log(Messages.commandDisabled);
                throw new AbortException();
            }
            String resolvedServer = CommandUtils.resolveTarget(this, ArgumentReader.first(args));
            DatabaseManager database = getDatabase();
            try {
                DatabaseConnection conn = database.openConnection(false);
                Throwable error = null;
                try {
                    QueryMetadata metadata = CommandUtils.lookup$default(conn, resolvedServer, false, 2, null);
                    // Missing arguments fall back to strings[1] and strings[2], so the two parts
                    // are always concatenated into one duration text.
                    String first = 1 < args.length ? args[1] : strings[1];
                    String second = 2 < args.length ? args[2] : strings[2];
                    String durationText = new StringBuilder().append(first).append(second).toString();
                    // Double.MIN_VALUE, the smallest positive double, is the parse-failure
                    // sentinel, so a genuine result equal to it would be treated as no duration.
                    double hours = NumberParser.INSTANCE.parse(durationText, Double.MIN_VALUE);
                    if (hours == Double.MIN_VALUE && !StringUtils.isBlank(durationText)) {
                        CommandContext.context.log(Messages.invalidDuration);
                        throw new AbortException();
                    }
                    // Checked after duration validation, so an invalid duration is reported before
                    // an unknown target.
                    String query = metadata.getId();
                    if (query == null) {
                        CommandContext.context.log(Messages.notFound);
                        throw new AbortException();
                    }
                    // The parsed value is subtracted directly from currentTime, so it must use
                    // currentTime's unit; for example, currentTime 1000000 and value 3600 give
                    // epoch 996400.
                    long epoch = hours == Double.MIN_VALUE ? 0L : (long) (DatabaseManager.currentTime$default(conn.getSettings(), false, 1, null) - hours);
                    long affected = conn.updateSince(query, epoch);
                    // The strings[3] placeholder in the message is replaced with the affected
                    // count before entity details are applied.
                    CommandUtils.sendMessage(this, DatabaseConnections.applyEntity$default(conn, Messages.resultCount.replace(strings[3], Long.valueOf(affected)), metadata, false, 2, null));
                } catch (Throwable e) {
                    error = e;
                    throw e;
                } finally {
                    ResourceCloser.closeSuppressed(conn, error);
                }
            } catch (SQLException e) {
                if (!database.handleException(e)) {
                    throw e;
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("",
                812818279), StringDecoder.decode("", 1391167692), StringDecoder.decode("", 355360571),
                StringDecoder.decode("", -1923628044)};
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
