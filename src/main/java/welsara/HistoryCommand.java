/*
 * Lists a target's stored entries, taking the target from the first argument and the limit from
 * the second, with 10 passed as the default. After a header, entries are collapsed to one per uuid
 * and at most limit of them are sent. SQL errors that the manager handles end the command quietly,
 * and anything else propagates.
 */
package welsara;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class HistoryCommand extends AbstractCommand {
  private static final String[] strings = new String[3];

  static {
    strings[0] = StringDecoder.decode("", -746178618);
    strings[1] = StringDecoder.decode("", 1403965877);
    strings[2] = StringDecoder.decode("", 573077356);
  }

  public HistoryCommand(@NotNull PlatformPlugin plugin) {
    super(strings[0], plugin);
  }

  @Override
  public void execute(@NotNull Sender sender, @NotNull String[] args) {
    try {
      String target = CommandUtils.resolveTarget(this, (String)ArgumentReader.first(args));
      int limit = ArgumentParser.parseInt(args, 1, 10);
      DatabaseManager databaseManager = getDatabase();
      try {
        DatabaseConnection connection = databaseManager.getConnection(false);
        Throwable failure = null;
        try {
          List list = connection.getEntries(target);
          if (list.isEmpty()) {
            PluginTask.context.reply(Messages.HISTORY_EMPTY);
            // AbortException still passes through the catch below, so the connection is closed
            // before the exception reaches the caller.
            throw new AbortException();
          }
          CommandUtils.sendMessage(this, connection.formatHeader(Placeholders.replace(Messages.HISTORY_HEADER.with(strings[1], target), strings[2], Integer.valueOf(limit))));
          // one entry per uuid: the last one wins, first-seen order is kept
          Map map = new LinkedHashMap<>(RangeHelper.coerceAtLeast(MapsKt.mapCapacity(CollectionUtils.collectionSizeOrDefault(list, 10)), 16));
          for (Object o : list) {
            map.put(((QueryMetadata) o).getUuid(), o);
          }
          // With limit 2 and uuids A, B, A, C, the output is A's last entry then B's, because
          // putting an existing key again keeps its position.
          for (QueryMetadata entry : (Iterable<QueryMetadata>) CollectionUtils.take(map.values(), limit))
            CommandUtils.sendMessage(this, DatabaseConnections.applyEntity$default(connection, Messages.HISTORY_ENTRY, entry, false, 2, null));
        } catch (Throwable t) {
          failure = t;
          throw t;
        } finally {
          ResourceCloser.closeSuppressed(connection, failure);
        }
      } catch (Exception e) {
        // only database errors may be handled by the manager
        if (!(e instanceof SQLException) || !databaseManager.handleError(e)) {
          throw e;
        }
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * The cast to T is erased, so the throwable is thrown unwrapped while the compiler treats it as
   * unchecked.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
