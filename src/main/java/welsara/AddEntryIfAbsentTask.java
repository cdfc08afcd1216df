/*
 * Adds a log event for a player only when neither the batch log writer's pending queue nor the
 * database already holds the player's uuid. The queue check runs first, so the database is opened
 * only when the queue has no entry for that uuid.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;

public final class AddEntryIfAbsentTask extends PluginTask {
   private final String name;
   private final String uuid;
   private final String ip;

   public AddEntryIfAbsentTask(@NotNull PlatformPlugin host, @Nullable String name, @NotNull String uuid, @Nullable String ip) {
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
      // This second check runs inside the database call, so a uuid that is already stored skips
      // the write even when the queue had no entry for it.
      if (connection.findUser(task.uuid) == null) {
         connection.logEvent(task.name, task.uuid, task.ip, false, false);
      }

      return Unit.INSTANCE;
   }
}
