package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adds a history row for the player (name, uuid, address) when the history has none for the uuid yet and
 * BatchLogWriter's queue holds no join of the uuid, whose row would be the same.
 */
public final class AddEntryIfAbsentTask extends CommandContext2 {
   private final String name;
   private final String uuid;
   private final String ip;

   public AddEntryIfAbsentTask(@NotNull Plugin2 host, @Nullable String name, @NotNull String uuid, @Nullable String ip) {
      super(host);
      this.name = name;
      this.uuid = uuid;
      this.ip = ip;
   }

   @Override
   public void run() {
      if (((BatchLogWriter)this.getHost().getModule(BatchLogWriter.class)).getQueue().stream().noneMatch(info -> this.uuid.equals(info.getUuid()))) {
         this.getDatabase().execute(given0 -> addIfAbsent(this, (DatabaseConnection)given0));
      }
   }

   private static final Unit addIfAbsent(AddEntryIfAbsentTask task, DatabaseConnection connection) {
      if (connection.findUser(task.uuid) == null) {
         connection.logEvent(task.name, task.uuid, task.ip, false, false);
      }

      return Unit.INSTANCE;
   }
}
