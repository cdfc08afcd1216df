/*
 * On each player join, collects the needed modules, resolves the player's name, UUID and IP, then
 * runs a database task. The task first looks for a BAN entry by UUID and IP. A found entry is
 * either handed to a pending dispatch or passed to processJoin, which may broadcast a notice and
 * always queues a ban screen. If nothing was processed and the fallback setting is on, it looks up
 * a record by name, UUID and server name instead. A MutableFlag shared between the two steps
 * records whether an entry was handled.
 */
package welsara;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerJoinListener implements BukkitListener {
   private final PlatformPlugin plugin;
   private static String[] strings;

   static {
      initStrings();
   }

   public PlayerJoinListener(@NotNull PlatformPlugin plugin) {
      this.plugin = plugin;
   }

   @EventHandler
   public final void onPlayerJoin(@NotNull PlayerJoinEvent e) {
      Player p = e.getPlayer();
      DatabaseManager manager = (DatabaseManager) this.plugin.getModule(DatabaseManager.class);
      PunishmentNotifier notifier = (PunishmentNotifier) this.plugin.getModule(PunishmentNotifier.class);
      WelsaRaPlugin configuration = (WelsaRaPlugin) this.plugin.getModule(WelsaRaPlugin.class);
      // The cast on the next line assumes the factory returns the Bukkit adapter.
      ServerAdapter source = ServerAdapterFactory.create(this.plugin);
      Intrinsics.checkNotNullParameter(source, strings[0]);
      String name = ((BukkitServerAdapter) source).getPlayerName(p);
      String uuid = p.getUniqueId().toString();
      InetSocketAddress address = p.getAddress();
      // The address can be null, which leaves ip null so the lookup depends on the UUID alone.
      InetAddress inetAddress = address != null ? address.getAddress() : null;
      String ip = inetAddress != null ? inetAddress.getHostAddress() : null;
      MutableFlag found = new MutableFlag();
      // Every value the task needs is computed beforehand and captured, so the task itself only
      // needs the connection.
      manager.execute(connection -> checkJoin(p, uuid, ip, configuration, notifier, name, this, found, manager, (DatabaseConnection) connection));
   }

   private final void processJoin(DatabaseConnection connection, Sender senderBase, String uuid, String name, String ip, EntryData note, PunishmentNotifier notifier, WelsaRaPlugin configuration, DatabaseConnection con) {
      // The finally block queues the ban screen even if formatting or the broadcast throws; any
      // such exception still propagates after sendLater. note must be non-null.
      try {
         if (configuration.getSettings().isNotifyEnabled()) {
            String message = DatabaseConnections.applyPunishmentFormat$default(connection, (CharSequence) Messages.NOTICE, note, false, 2, null).toString();
            message = connection.formatFor(message, senderBase).toString();
            notifier.sendBroadcast(uuid, message, true);
         }
      } finally {
         Intrinsics.checkNotNull(note);
         notifier.sendLater(senderBase, ScreenBuilder.buildBanScreen(connection, note, name, uuid, ip, null, -1).toString());
      }
   }

   private static final Unit checkJoin(Player player, String uuid, String ip, WelsaRaPlugin configuration, PunishmentNotifier notifier, String name, PlayerJoinListener listener, MutableFlag found, DatabaseManager manager, DatabaseConnection con) {
      Sender senderBase = con.getProvider().getSender(player);
      // Looks up the first BAN entry for this UUID and IP.
      EntryData note = DatabaseConnections.findFirst$default(con, uuid, ip, EntryType.BAN, false, false, 24, null);
      // At debug level 4 or higher, logs the entry and whether it was found.
      if (configuration.isLevelAtLeast(4)) {
         configuration.debug((Object) (strings[1] + note + strings[2] + (note != null) + ')'));
      }

      if (note != null) {
         // A true result returns at once, so found stays false but the fallback lookup below is
         // skipped.
         if (notifier.dispatchPending(note, name)) {
            return Unit.INSTANCE;
         }

         Intrinsics.checkNotNull(senderBase);
         Intrinsics.checkNotNull(notifier);
         Intrinsics.checkNotNull(configuration);
         listener.processJoin(con, senderBase, uuid, name, ip, note, notifier, configuration, con);
         // Setting the flag stops the fallback lookup from handling the same join a second time.
         found.value = true;
      }

      // fall back to a lookup by name when nothing matched by uuid and ip
      if (!found.value && configuration.getSettings().isFallbackEnabled()) {
         // The fallback uses the player's name and UUID together with this server's name.
         EntryData fallback = DatabaseConnections.findRecordByKey$default(con, name, uuid, manager.getServerName(), null, 8, null);
         if (fallback != null) {
            Intrinsics.checkNotNull(senderBase);
            Intrinsics.checkNotNull(notifier);
            Intrinsics.checkNotNull(configuration);
            listener.processJoin(con, senderBase, uuid, name, ip, fallback, notifier, configuration, con);
            found.value = true;
         }
      }

      return Unit.INSTANCE;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -929431824), StringDecoder.decode("", 1343376414),
              StringDecoder.decode("", -1124689672)};
   }
}
