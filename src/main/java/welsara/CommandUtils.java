package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CommandUtils {
   private CommandUtils() {
   }

   public static void sendMessage(@NotNull CommandContext command, @NotNull CharSequence message) {
      PluginTask.context.sendMessage(command.getSender(), message);
   }

   /**
    * Each line goes to the host logger at info level.
    */
   public static void logLines(@NotNull CommandContext command, @NotNull String[] lines) {
      for (String line : lines) {
         command.getHost().getLogger().info(line);
      }
   }

   public static void logLine(@NotNull CommandContext command, @NotNull String line) {
      logLines(command, new String[]{line});
   }

   @NotNull
   public static String resolveTarget(@NotNull CommandContext command, @Nullable String name) {
      if (name == null || name.isEmpty()) {
         PluginTask.context.reply(Messages.MISSING_ARGUMENT);
         throw new AbortException();
      }

      return name;
   }

   // The target of a task: the given default. The option that named another target is lost with its hidden name, so
   // the sender and the arguments are not used.
   @NotNull
   public static String resolveTarget(@NotNull CommandContext command, @Nullable Sender sender, @NotNull String[] args, @NotNull String def) {
      return def;
   }

   @Nullable
   public static String resolveReason(@NotNull CommandContext command, @NotNull Sender sender, @NotNull String[] args, @Nullable String def) {
      // Joins everything after the first argument with single spaces, so ["x","hacking","again"]
      // gives "hacking again". With one argument or none, def is returned.
      return args.length > 1 ? ArgumentReader.joinToString(java.util.Arrays.copyOfRange(args, 1, args.length), " ", null, null, 0, null, null, 62, null) : def;
   }

   // Default-arguments form: bit 4 of the mask gives no default.
   @Nullable
   public static String resolveReason(CommandContext command, Sender sender, String[] args, String def, int mask, Object marker) {
      return resolveReason(command, sender, args, (mask & 4) != 0 ? null : def);
   }

   @NotNull
   public static QueryMetadata lookup(@NotNull DatabaseConnection connection, @NotNull String target, boolean flag) {
      // A UUID fills the uuid slot; otherwise an IP address fills the ip slot; otherwise the text
      // is taken as a name. Exactly one of the three is set.
      boolean uuid = InputValidator.isUuid(target);
      boolean ip = !uuid && InputValidator.INSTANCE.isIpAddress(target);
      return connection.createRecord(new QueryMetadata(uuid ? target : null, uuid || ip ? null : target, ip ? target : null, null), flag);
   }

   // Default-arguments form: bit 2 of the mask gives false.
   @NotNull
   public static QueryMetadata lookup$default(DatabaseConnection connection, String target, boolean flag, int mask, Object marker) {
      return lookup(connection, target, (mask & 2) == 0 && flag);
   }

   @Nullable
   public static String getServer(@NotNull CommandContext command, @NotNull Sender sender, @NotNull String[] args, @Nullable String def) {
      // Always returns def; sender and args are not read.
      return def;
   }

   // Default-arguments form: bit 4 of the mask gives no server.
   @Nullable
   public static String getServer$default(CommandContext command, Sender sender, String[] args, String def, int mask, Object marker) {
      return getServer(command, sender, args, (mask & 4) != 0 ? null : def);
   }

   @NotNull
   public static String[] buildArgs(@NotNull AbstractCommandCompanion companion, @NotNull String label, @NotNull String[] args) {
      // Puts label in front, so label "x" with args ["a","b"] gives ["x","a","b"].
      String[] result = new String[args.length + 1];
      result[0] = label;
      System.arraycopy(args, 0, result, 1, args.length);
      return result;
   }

   // Meant for the network's other servers (its callers have already told the local staff). The
   // network write is lost, and nothing in the code reads such a message on another server, so it sends nothing.
   public static void broadcast(@NotNull DatabaseConnection connection, @NotNull MessageTarget target, @NotNull CharSequence message, @Nullable String scope, @Nullable String marker) {
   }

   // Default-arguments form: bits 4 and 8 of the mask give no scope and no last argument.
   public static void broadcast$default(DatabaseConnection connection, MessageTarget target, CharSequence message, String scope, String marker, int mask, Object unused) {
      broadcast(connection, target, message, (mask & 4) != 0 ? null : scope, (mask & 8) != 0 ? null : marker);
   }

   /**
    * Copies type, reason, executor, server, until and template from ban onto uuid. The copy is
    * stamped with this server's name and the current time. A non-null address is used instead of
    * ip. account and name are not read.
    */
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
   public static Sender findOnlineSender(@NotNull CommandContext command, @NotNull String name) {
      // Case-insensitive name match over online users. The first match wins; null if none.
      for (Sender sender : command.getHost().getOnlineUsers()) {
         if (sender.getName().equalsIgnoreCase(name)) {
            return sender;
         }
      }
      return null;
   }
}
