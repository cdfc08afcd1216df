/*
 * Punishment task that checks each player against the database's server name instead of the
 * player's own server.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class ServerPunishTask extends AbstractPunishTask {
   public ServerPunishTask(@NotNull PlatformPlugin host) {
      super(host);
   }

   @Override
   public String describeTarget(@NotNull Object player) {
      return this.getDatabase().getServerName();
   }
}
