/*
 * Lifts every open record of every entry type for one player or address, with the sender as the
 * operator, then reports how many were lifted. The lookup and the lifting run inside one database
 * job.
 */
package welsara;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

public final class UnpunishTask extends PluginTask {
   private final String[] args;

   public UnpunishTask(@NotNull String[] args, @NotNull PlatformPlugin host) {
      super(host);
      this.args = args;
   }

   @Override
   public void run() {
      String target = CommandUtils.resolveTarget(this, ArgumentReader.getArg(this.args, 1));
      // The reason is every argument after the target, joined by spaces: ["x", "name", "sorry",
      // "now"] gives "sorry now". The Math.min keeps a one-element array from giving a start past
      // its end; that gives an empty reason.
      String reason = String.join(" ", Arrays.copyOfRange(this.args, Math.min(2, this.args.length), this.args.length));
      Sender sender = this.getSender();
      this.getDatabase().execute(given -> {
         DatabaseConnection connection = (DatabaseConnection)given;
         QueryMetadata player = CommandUtils.lookup(connection, target, false);
         String uuid = player.getUuid();
         // The address is used only when no uuid was found, so a known player is matched by uuid
         // alone.
         String ip = uuid == null ? player.getIp() : null;
         // Neither a uuid nor an address: the target is unknown and nothing is lifted.
         if (uuid == null && ip == null) {
            send(sender, Messages.NOT_FOUND);
            return Unit.INSTANCE;
         }

         int count = 0;
         for (EntryType type : EntryType.values()) {
            // Each entry type is queried separately, and count keeps a total across all of them.
            for (Object entry : connection.selectRecords(uuid, ip, type, null, true, 0)) {
               connection.liftEntry(sender.getUuidString(), sender.getName(), reason, (EntryData)entry, false);
               count++;
            }
         }

         // The count is sent even when it is 0.
         send(sender, Colors.TEXT + Messages.UNPUNISHED_COUNT + Colors.VALUE + count);
         return Unit.INSTANCE;
      });
   }
}
