package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helpers of the commands.
 */
public final class CommandUtils {
   private CommandUtils() {
   }

   // Sends a message to the sender the command runs for.
   public static void sendMessage(@NotNull CommandContext2 command, @NotNull CharSequence message) {
      CommandContext2.context.sendMessage(command.getSender(), message);
   }

   // The arguments of the fallback command: the unknown label, then the arguments.
   @NotNull
   public static String[] buildArgs(@NotNull Permission2 companion, @NotNull String label, @NotNull String[] args) {
      String[] result = new String[args.length + 1];
      result[0] = label;
      System.arraycopy(args, 0, result, 1, args.length);
      return result;
   }

   // Sends the message through PunishmentNotifier to the receivers of the kind: the senders holding its permission
   // whose scope takes in the server scope, if one is given. The last argument is not used.
   public static void broadcast(@NotNull DatabaseConnection connection, @NotNull MessageTarget target, @NotNull CharSequence message, @Nullable String scope, @Nullable String marker) {
      PunishmentNotifier notifier = (PunishmentNotifier)connection.getProvider().getModule(PunishmentNotifier.class);
      notifier.sendMessage(connection, message, target, null, scope, true, true, null);
   }

   // Default-arguments form: bits 4 and 8 of the mask give no scope and no last argument.
   public static void broadcast$default(DatabaseConnection connection, MessageTarget target, CharSequence message, String scope, String marker, int mask, Object unused) {
      broadcast(connection, target, message, (mask & 4) != 0 ? null : scope, (mask & 8) != 0 ? null : marker);
   }

   // Records the ban of an account (one of a player's alts) for the player as well: the same type, reason, executor,
   // scope and end, under the player's uuid and address, made now on this server. The account is not used.
   public static void punishAlt(@NotNull DatabaseConnection connection, @NotNull HistoryEntry account, @NotNull EntryData ban, @NotNull String name, @Nullable String ip, @NotNull String uuid, @Nullable String address, boolean silent) {
      EntryData entry = new EntryData(ban.getType(), uuid, address != null ? address : ip, ban.getReason(), ban.getExecutorUuid(), ban.getExecutorName(), ban.getServer(),
            connection.getStats().getServerName(), System.currentTimeMillis(), ban.getUntil(), ban.getTemplate(), silent, false, true, 0L);
      connection.insertEntry(entry);
   }

   // Default-arguments form: bit 64 of the mask makes the entry not silent.
   public static void punishAlt(DatabaseConnection connection, HistoryEntry account, EntryData ban, String name, String ip, String uuid, String address, boolean silent, int mask, Object marker) {
      punishAlt(connection, account, ban, name, ip, uuid, address, (mask & 64) == 0 && silent);
   }

   @Nullable
   public static CommandSender2 findOnlineSender(@NotNull CommandContext2 command, @NotNull String name) {
      for (CommandSender2 sender : command.getHost().getProviders()) {
         if (sender.getName().equalsIgnoreCase(name)) {
            return sender;
         }
      }
      return null;
   }
}
