/*
 * Lists stored entries for a target named by the first argument, optionally limited to the entry
 * type named by the second. execute opens a connection and resolves the target and its metadata.
 * It aborts with a message if the metadata has no id, and otherwise queries each type with one row
 * limit, merges the results and hands them to CommandHelpers for output. The connection is closed
 * in a finally block. SQLExceptions go to the database handler and are rethrown only if it does
 * not handle them. The three remaining overrides simply delegate to CommandHelpers.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ListCommand extends AbstractCommand implements Described {
    private static String[] strings;

    static {
        initStrings();
    }

    public ListCommand(@NotNull PlatformPlugin plugin) {
        super(strings[0], plugin);
    }

    @Override
    public CharSequence getDescription() {
        return (CharSequence) Messages.listDescription;
    }

    @Override
    public void execute(@NotNull final Sender sender, @NotNull final String[] args) {
        try {
            DatabaseManager database = getDatabase();
            try {
                // lets the SQLException handler below compile
                if (false) {
                    throw (SQLException) null;
                }
                DatabaseConnection conn = database.openConnection(false);
                Throwable error = null;
                try {
                    String resolvedServer = CommandUtils.resolveTarget((CommandContext) this, (String) ArgumentReader.first(args));
                    QueryMetadata metadata = CommandUtils.lookup(conn, resolvedServer, false);
                    String typeArg = (String) ArgumentReader.getArg(args, 1);
                    // fromName yields null for a missing or unknown name, which selects every type
                    // below.
                    EntryType entryType = EntryType.Companion.fromName(typeArg);
                    String serverClause = CommandUtils.getServer$default((CommandContext) this, sender, args, null, 4, null);
                    // Checked before any entry query, so an unknown target costs only the lookup.
                    if (metadata.getId() == null) {
                        CommandContext.context.log(resolvedServer + strings[1]);
                        throw new AbortException();
                    }
                    // The row limit is computed from the arguments alone, since no results exist
                    // yet, hence the empty collection.
                    int maxRows = CommandHelpers.countRows$default((Described) this, conn.getPlugin(), args, (Collection) CollectionUtils.emptyList(), 0, 8, null);
                    Iterable types = (Iterable) (entryType != null ? CollectionUtils.listOf(entryType) : EntryType.Companion.all());
                    Collection results = (Collection) new ArrayList<>();
                    // Each type is queried separately with the same maxRows and serverClause, and
                    // the results are concatenated in type order.
                    for (EntryType type : (Iterable<EntryType>) types) {
                        CollectionUtils.addAllFrom(results, (Iterable) conn.findEntries(metadata, type, serverClause, false, maxRows));
                    }

                    List resultList = CollectionUtils.toList((Iterable) results);
                    CommandHelpers.dispatchResults$default((Described) this, conn, (Collection) resultList, metadata, args, null, 0, 24, null);
                } catch (Throwable e) {
                    error = e;
                    throw e;
                } finally {
                    ResourceCloser.closeSuppressed((Closeable) conn, error);
                }
            } catch (SQLException e) {
                if (!database.handleException((Throwable) e)) {
                    throw e;
                }
            }
        } catch (Throwable t) {
            // Rethrows checked exceptions, including AbortException and unhandled SQLExceptions,
            // without wrapping them.
            throw sneakyThrow(t);
        }
    }

    @Override
    public int countRows(@NotNull PlatformPlugin plugin, @Nullable String[] arguments, @NotNull Collection resultList, int pageStart) {
        return CommandHelpers.countRows(this, plugin, arguments, resultList, pageStart);
    }

    @Override
    public void dispatchResults(@NotNull DatabaseConnection conn, @NotNull Collection resultList, @Nullable QueryMetadata resolvedMetadata, @Nullable String[] arguments, @NotNull AbstractCommand command, int pageStart) {
        CommandHelpers.dispatchResults(this, conn, resultList, resolvedMetadata, arguments, command, pageStart);
    }

    @Override
    public QueryMetadata resolveRecord(@NotNull DatabaseConnection conn, @NotNull HashMap result, @Nullable String resolvedServer) {
        return CommandHelpers.resolveRecord(this, conn, result, resolvedServer);
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 898673969),
                StringDecoder.decode("",
                -371341299)};
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
     * declared return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
