/*
 * Broadcasts a message for a named source unless the cooldown module reports that normalized name
 * as active under the byte key 2. The send runs on a database connection and always reaches local
 * recipients. When silent is set and the stats report network mode, a network broadcast joining
 * the name and message also goes out.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

public final class BroadcastTask extends PluginTask {
   private final String name;
   private final CharSequence message;
   private final boolean silent;

   public BroadcastTask(@NotNull PlatformPlugin host, @NotNull String name, @NotNull CharSequence message, boolean silent) {
      super(host);
      this.name = name;
      this.message = message;
      this.silent = silent;
   }

   @Override
   public void run() {
      // An active cooldown skips the whole broadcast, both the local and the network copy.
      if (!((CommandCooldowns)this.getHost().getModule(CommandCooldowns.class)).isActive((byte)2, InputValidator.normalize(this.name))) {
         this.getDatabase().execute(given0 -> sendBroadcast(this, (DatabaseConnection)given0));
      }
   }

   private static final Unit sendBroadcast(BroadcastTask task, DatabaseConnection connection) {
      PunishmentNotifier notifier = task.getNotifier();
      PunishmentNotifier.sendToRecipients$default(notifier, connection, task.message, strings[0], null, null, false, false, null, 124, null);
      // silent only adds the network copy; local recipients get the message either way.
      if (task.silent && connection.getStats().isNetworkMode()) {
         MessageTarget type = MessageTarget.BROADCAST;
         CharSequence[] parts = new CharSequence[2];
         parts[0] = task.name;
         parts[1] = task.message;
         // The network payload is the name and the message joined by the strings[1] separator.
         CommandUtils.broadcast$default(
            connection,
            type,
            (CharSequence)ArgumentReader.joinToString(parts, (CharSequence)strings[1], null, null, 0, null, null, 62, null),
            null,
            null,
            12,
            null
         );
      }

      return Unit.INSTANCE;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1581258169), StringDecoder.decode("", 1702935391)};
   }

   private static String[] strings;

   static {
      initStrings();
   }
}
