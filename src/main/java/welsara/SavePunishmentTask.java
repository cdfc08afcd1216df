package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Run for each player let in, with the player's name, uuid, address and server. What the first commit saved here is
 * lost with this class, and nothing else in the code tells, so it does nothing.
 */
public final class SavePunishmentTask extends CommandContext2 {
   private final String name;
   private final String uuid;
   private final String ip;
   private final String server;

   public SavePunishmentTask(@NotNull Plugin2 host, @Nullable String name, @NotNull String uuid, @Nullable String ip, @Nullable String server) {
      super(host);
      this.name = name;
      this.uuid = uuid;
      this.ip = ip;
      this.server = server;
   }

   @Override
   public void run() {
   }
}
