/*
 * Lists stored ip addresses for a target, and refuses with a reply when listing is restricted and
 * the sender is not privileged. Target, limit and connection handling match the history command,
 * but entries stay in list order without merging per uuid. Each line gets the entry's ip and its
 * formatted date.
 */
package welsara;

import java.sql.SQLException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class IpHistoryCommand extends AbstractCommand {
private static final String[] strings = new String[6];

static {
  strings[0] = StringDecoder.decode("", -1499574229);
  strings[1] = StringDecoder.decode("", -2060377142);
  strings[2] = StringDecoder.decode("", -1913501780);
  strings[3] = StringDecoder.decode("", -27417319);
  strings[4] = StringDecoder.decode("", -221688234);
  strings[5] = StringDecoder.decode("", -646887457);
}

public IpHistoryCommand(@NotNull PlatformPlugin plugin) {
  super(strings[0], plugin);
}

@Override
public void execute(@NotNull Sender sender, @NotNull String[] args) {
  try {
    // Privileged senders still get the list.
    if (getPlugin().getSettings().isListRestricted() && !sender.isPrivileged()) {
      PluginTask.context.reply(Messages.LIST_RESTRICTED);
      throw new AbortException();
    }
    String target = CommandUtils.resolveTarget(this, (String)ArgumentReader.first(args));
    int limit = ArgumentParser.parseInt(args, 1, 10);
    DatabaseManager databaseManager = getDatabase();
    try {
      DatabaseConnection connection = databaseManager.getConnection(false);
      Throwable failure = null;
      try {
        List list = connection.getEntries(target);
        if (list.isEmpty()) {
          PluginTask.context.reply(Messages.HISTORY_EMPTY.with(strings[1], target));
          throw new AbortException();
        }
        CommandUtils.sendMessage(this, connection.formatHeader(Placeholders.replace(Messages.LIST_HEADER.with(strings[2], target), strings[3], Integer.valueOf(limit))));
        // shown starts as the smaller of limit and size and may grow inside the loop, because the
        // condition is rechecked on each pass.
        int shown = Math.min(limit, list.size());
        for (int i = 0; i < shown; i++) {
          QueryMetadata entry = (QueryMetadata)list.get(i);
          String ip = entry.getIp();
          // An entry with no ip is skipped without extending shown, so it uses up one place of the
          // limit.
          if (ip == null)
            continue;
          // a hidden entry lets one more entry be shown in its place
          if (StringUtils.contains(ip, '#', false, 2, null)) {
            // With limit 2 and entries [hidden, x, y], shown goes from 2 to 3 and both x and y are
            // sent; shown never passes the list size.
            if (shown < list.size())
              shown++;
            continue;
          }
          // The date is given as a supplier through formatEntryDate.
          CommandUtils.sendMessage(this, Placeholders.replaceLazy(DatabaseConnections.applyEntity$default(connection, Messages.LIST_ENTRY.with(strings[4], ip), entry, false, 2, null), strings[5], () -> formatEntryDate(this, entry)));
        }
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

private static final Object formatEntryDate(IpHistoryCommand command, QueryMetadata entry) {
  return command.getNotifier().formatTime(entry.getDate().getTime(), true);
}

private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
  throw (T) thrown;
}

}
