/*
 * Runs the admission checks for one player. It builds the player's context, opens a database
 * connection and checks, in order, the name length, a resolved-address notice, a record found by
 * UUID and address, and optionally a record found by name. Each hit goes through notifyOrLog,
 * which either honours a BYPASS entry and logs it or sends the player a screen. handleResult then
 * queues an admin broadcast and, on a proxy, a formatted follow-up message. Unless the name-length
 * or name-record branch marks the check handled, processPunishment ends by asking the notifier to
 * schedule a notification that says whether the player was denied.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * run is not the way in: it goes to throwUnsupported, which throws, so callers drive the checks by
 * calling processPunishment with a platform player object.
 */
public abstract class AbstractPunishTask extends PluginTask {
   public AbstractPunishTask(@NotNull PlatformPlugin host) {
      super(host);
   }

   /**
    * player is an opaque platform object handed on to the server adapter. A WelsaRaException2 is
    * logged. A NullPointerException is rethrown while the host is enabled and not stopping, and
    * only logged otherwise, for example during shutdown. An SQLException goes to the database's
    * handleError.
    */
   public void processPunishment(@NotNull Object player) {
      try {
         WelsaRaPlugin plugin = this.getPlugin();
         PlayerInfo info = this.buildContext(player);
         String name = info.getName();
         String playerUuid = info.getUuid();
         String address = info.getIp();
         // The limit is stored as a byte but read as unsigned through & 0xFF and
         // UnsignedByte.format, so a stored -56 means a limit of 200.
         byte maxNameLength = plugin.getSettings().getMaxNameLength();
         String server = this.describeTarget(player);
         // denied records whether a check sent the player a deny screen and is passed to the final
         // notification; handled makes the method return before that notification is scheduled.
         boolean denied = false;
         boolean handled = false;
         DatabaseManager database = this.getDatabase();

         try {
            // the callees below throw SQLException without declaring it
            if (false) {
               throw (SQLException) null;
            }

            // The connection is closed in the finally below, and any failure from the body is
            // handed to the closer along with it.
            DatabaseConnection connection = database.openConnection(false);
            Closeable closeable = (Closeable) connection;
            Throwable failure = null;

            try {
               check: {
                  // Both sides compare as non-negative, so a name exactly as long as the limit
                  // passes and one character more fails.
                  if (Integer.compareUnsigned(name.length(), maxNameLength & 0xFF) > 0) {
                     connection.getProvider().getLogger().warning(strings[0] + name + strings[1] + UnsignedByte.format(maxNameLength) + strings[2]);
                     // This call passes bypassable as false, so notifyOrLog always sends the
                     // screen and returns true, and a too-long name ends the checks here without
                     // any record lookup.
                     if (this.notifyOrLog(
                        connection,
                        player,
                        playerUuid,
                        name,
                        (CharSequence)StringUtils2.concat(
                           Colors.ERROR,
                           strings[3]
                              + Colors.VALUE
                              + UnsignedByte.format(maxNameLength)
                              + ' '
                              + Colors.ERROR
                              + strings[4]
                              + Colors.ERROR_DETAIL
                              + Colors.STYLE
                              + name.length()
                        ),
                        null,
                        strings[5],
                        false
                     )) {
                        handled = true;
                        break check;
                     }
                  }

                  // When shouldCheck is false no lookup runs, and the player still reaches
                  // scheduleNotification with denied false.
                  if (this.shouldCheck(server)) {
                     EntryData ban = DatabaseConnections.findRecord$default(connection, playerUuid, address, null, server, false, false, 52, null);
                     // Higher debug levels add more detail: from level 3 the lookup result, and
                     // from level 10 the connection stats as well.
                     if (plugin.isLevelAtLeast(3)) {
                        plugin.debug(
                           (Object)(
                              strings[6]
                                 + name
                                 + strings[7]
                                 + playerUuid
                                 + strings[8]
                                 + server
                                 + strings[9]
                                 + ban
                           )
                        );
                     }

                     if (plugin.isLevelAtLeast(10)) {
                        plugin.debug((Object)(strings[10] + DatabaseManager.describe$default(connection.getStats(), false, 1, null)));
                     }

                     // translateName gives null when no address lookup is configured; a non-null
                     // value shows the notice screen.
                     String translated = this.translateName(address);
                     if (translated != null) {
                        denied = this.handleNotice(connection, player, translated, server, playerUuid, name);
                     }

                     // A record only denies when the notifier's dispatchPending returns false for
                     // it. The name lookup runs only when nothing has denied yet and either no
                     // UUID/address record was found or dispatchPending took that record.
                     if (!denied && ban != null && !this.getNotifier().dispatchPending(ban, name)) {
                        denied = this.handleResult(connection, player, playerUuid, name, address, server, ban);
                     } else if (!denied && plugin.getSettings().isNameCheckEnabled()) {
                        EntryData nameBan = DatabaseConnections.findRecordByKey$default(connection, name, playerUuid, server, null, 8, null);
                        if (nameBan != null && !this.getNotifier().dispatchPending(nameBan, name)) {
                           denied = this.handleResult(connection, player, playerUuid, name, address, server, nameBan);
                           // Only this branch sets handled, so a name-record denial skips
                           // scheduleNotification, while a UUID/address denial still reaches it
                           // with denied true.
                           if (denied) {
                              handled = true;
                           }
                        }
                     }
                  }
               }
            } catch (Throwable error) {
               // The failure is kept for the closer and rethrown unchanged.
               failure = error;
               throw error;
            } finally {
               ResourceCloser.closeSuppressed(closeable, failure);
            }
         } catch (SQLException e) {
            // If handleError returns true, the error is swallowed and the flow goes on to
            // scheduleNotification with whatever denied held. If it returns false, the error is
            // rethrown and the outer catch calls handleError on it again.
            if (!database.handleError((Throwable)e)) {
               throw e;
            }
         }

         if (handled) {
            return;
         }

         this.getNotifier().scheduleNotification(name, address, playerUuid, server, denied);
      } catch (WelsaRaException2 e) {
         WelsaRaPlugin.logError$default(this.getPlugin(), e, 0, 2, null);
      } catch (NullPointerException e) {
         // The host state decides: the error surfaces only while the host is enabled and not
         // stopping.
         PlatformPlugin host = this.getHost();
         if (host.isEnabled() && !host.isStopping()) {
            throw e;
         }

         WelsaRaPlugin.logError$default(this.getPlugin(), e, 0, 2, null);
      } catch (SQLException e) {
         this.getDatabase().handleError((Throwable)e);
      }
   }

   /**
    * Returns null when the plugin has no AddressLookup; otherwise returns whatever resolve gives
    * for the address.
    */
   public final String translateName(@Nullable String address) {
      AddressLookup lookup = this.getPlugin().getAddressLookup();
      return lookup != null ? lookup.resolve(address) : null;
   }

   /**
    * On a proxy, a server is checked unless its name, lowercased with Locale.ENGLISH so the result
    * doesn't depend on the default locale, is in the excluded set. Elsewhere the server name is
    * ignored and only the global check-disabled setting counts.
    */
   public final boolean shouldCheck(@NotNull String server) {
      return this.getHost().isProxy()
         ? !this.getPlugin().getSettings().getExcludedServers().contains(server.toLowerCase(Locale.ENGLISH))
         : !this.getPlugin().getSettings().isCheckDisabled();
   }

   /**
    * Returns true when the player was sent the screen, false when a bypass let them through. A
    * bypass needs bypassable true, a BYPASS entry for the UUID, and a record that is absent or
    * belongs to a different UUID, so a record aimed at this exact UUID can't be bypassed.
    */
   public final boolean notifyOrLog(
      @NotNull DatabaseConnection connection,
      @NotNull Object player,
      @NotNull String playerUuid,
      @NotNull String name,
      @NotNull CharSequence screen,
      @Nullable EntryData ban,
      @NotNull String reason,
      boolean bypassable
   ) {
      // The BYPASS lookup only runs once the record test passes, and it runs before bypassable is
      // tested.
      if ((ban == null || !Intrinsics.areEqual((Object)ban.getUuid(), (Object)playerUuid)) && connection.exists(playerUuid, EntryType.BYPASS) && bypassable) {
         connection.getProvider().getLogger().info(strings[11] + name + strings[12]);
         return false;
      } else {
         this.sendMessage(player, screen, reason);
         return true;
      }
   }

   /**
    * Overload that fills defaults: bit 32 replaces reason with strings[14], bit 64 forces
    * bypassable to true, and a non-null marker throws. Callers here pass 96 (32 + 64), so both
    * defaults apply and the reason and bypassable they pass are ignored.
    */
   public static boolean notifyOrLog(
      AbstractPunishTask task,
      DatabaseConnection connection,
      Object player,
      String playerUuid,
      String name,
      CharSequence screen,
      EntryData ban,
      String reason,
      boolean bypassable,
      int mask,
      Object marker
   ) {
      if (marker != null) {
         throw new UnsupportedOperationException(strings[13]);
      } else {
         if ((mask & 32) != 0) {
            reason = strings[14];
         }

         if ((mask & 64) != 0) {
            bypassable = true;
         }

         return task.notifyOrLog(connection, player, playerUuid, name, screen, ban, reason, bypassable);
      }
   }

   /**
    * A fresh adapter is built from the host on each call, and the quiet-lookup setting is passed
    * through.
    */
   public final PlayerInfo buildContext(@NotNull Object player) {
      return ServerAdapterFactory.create(this.getHost()).findPlayer(player, this.getPlugin().getSettings().isQuietLookup());
   }

   public final void sendMessage(@NotNull Object player, @NotNull CharSequence message, @NotNull String reason) {
      QueryHelperKt.sendNotice(ServerAdapterFactory.create(this.getHost()), player, message, null, false, reason, 12, null);
   }

   /**
    * By default this asks the platform adapter for the player's server; ServerPunishTask replaces
    * it with the database's server name.
    */
   public String describeTarget(@NotNull Object player) {
      return ServerAdapterFactory.create(this.getHost()).describe(player);
   }

   /**
    * execute hands producer a connection; sendResult then sends the player producer's result
    * through an adapter built from that connection's provider.
    */
   public void scheduleTask(@NotNull Object player, @NotNull Function1 producer) {
      this.getDatabase().execute(given0 -> sendResult(player, producer, (DatabaseConnection)given0));
   }

   /**
    * Sends the notice screen with bypass allowed, since mask 96 applies both defaults. Returns
    * true only if the screen was sent and notifications are enabled, after broadcasting
    * DENY_NOTIFY. With notifications disabled it returns false even though the screen went out, so
    * processPunishment goes on to the record checks.
    */
   public final boolean handleNotice(
      @NotNull DatabaseConnection connection,
      @NotNull Object player,
      @NotNull String translated,
      @NotNull String server,
      @NotNull String playerUuid,
      @NotNull String name
   ) {
      CharSequence screen = ScreenBuilder.buildDenyScreen(connection, translated, server);
      if (!notifyOrLog(this, connection, player, playerUuid, name, screen, null, null, false, 96, null)) {
         return false;
      } else if (!this.getPlugin().getSettings().isNotifyEnabled()) {
         return false;
      } else {
         PunishmentNotifier notifier = this.getNotifier();
         CharSequence template = (CharSequence)Messages.DENY_NOTIFY;
         // These are key/value pairs for replaceAllPairs: strings[15] is replaced by translated
         // and strings[16] by name.
         CharSequence[] replacements = new CharSequence[4];
         replacements[0] = strings[15];
         replacements[1] = translated;
         replacements[2] = strings[16];
         replacements[3] = name;
         notifier.sendBroadcast(playerUuid, (CharSequence)StringUtils2.replaceAllPairs(template, replacements), true);
         return true;
      }
   }

   /**
    * Returns false only when a bypass let the player through, and true otherwise, whether or not
    * notifications are on. The admin broadcast is queued on the stats executor, and on a proxy a
    * second message built by formatMessage is sent to the player through scheduleTask.
    */
   public final boolean handleResult(
      @NotNull DatabaseConnection connection,
      @NotNull Object player,
      @NotNull String playerUuid,
      @NotNull String name,
      @Nullable String address,
      @Nullable String server,
      @NotNull EntryData ban
   ) {
      CharSequence screen = ScreenBuilder.buildBanScreen(connection, ban, name, playerUuid, address, server, -1);
      if (!notifyOrLog(this, connection, player, playerUuid, name, screen, ban, null, false, 96, null)) {
         return false;
      } else {
         if (this.getPlugin().getSettings().isNotifyEnabled()) {
            connection.getStats().execute(given0 -> notifyAdmins(ban, name, playerUuid, address, server, this, (DatabaseConnection)given0));
         }

         if (connection.getProvider().isProxy()) {
            this.scheduleTask(player, given0 -> formatMessage(this, ban, screen, (DatabaseConnection)given0));
         }

         return true;
      }
   }

   /**
    * An until of -1 counts as permanent and replaces the screen with the permanent IP-ban or ban
    * message. Any other value keeps the screen that was passed in. Either text is then formatted
    * with the record's fields.
    */
   public final CharSequence formatMessage(@NotNull DatabaseConnection connection, @NotNull EntryData ban, @NotNull CharSequence screen) {
      CharSequence message = screen;
      boolean temporary = ban != null && ban.getUntil() != -1;
      if (!temporary) {
         message = ban.isIpBan() ? (CharSequence)Messages.PERMANENT_IP_BAN : (CharSequence)Messages.PERMANENT_BAN;
      }

      return DatabaseConnections.applyPunishmentFormat$default(connection, message, ban, false, 2, null);
   }

   /**
    * Declared to return Void but never returns normally; it throws AbortException if
    * Errors.throwNothing comes back.
    */
   public Void throwUnsupported() {
      Errors.throwNothing();
      throw new AbortException();
   }

   /**
    * Runs on the connection passed by execute; producer's result is cast to CharSequence before
    * sending.
    */
   private static final Unit sendResult(Object player, Function1 producer, DatabaseConnection connection) {
      ServerAdapterFactory.create(connection.getProvider()).sendMessage(player, (CharSequence)producer.invoke(connection));
      return Unit.INSTANCE;
   }

   /**
    * Fills BAN_NOTIFY first with the record's fields, then with the name (passed twice), the UUID,
    * the address and the server, and broadcasts it under the player's UUID.
    */
   private static final Unit notifyAdmins(
      EntryData ban, String name, String playerUuid, String address, String server, AbstractPunishTask task, DatabaseConnection connection
   ) {
      CharSequence template = DatabaseConnections.applyPunishmentFormat$default(connection, (CharSequence)Messages.BAN_NOTIFY, ban, false, 2, null);
      CharSequence message = connection.formatWithReplacements(template, name, name, playerUuid, address, server);
      task.getNotifier().sendBroadcast(playerUuid, message, true);
      return Unit.INSTANCE;
   }

   /**
    * This is the lambda target used by handleResult; it only reorders the arguments for the
    * instance formatMessage.
    */
   private static final CharSequence formatMessage(AbstractPunishTask task, EntryData ban, CharSequence screen, DatabaseConnection connection) {
      return task.formatMessage(connection, ban, screen);
   }

   /**
    * Entries are read by index throughout the class, so their order here must match every
    * strings[n] use above.
    */
   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", -1940582456),
         StringDecoder.decode("", 91416028),
         StringDecoder.decode("", 635665914),
         StringDecoder.decode("", 1514603766),
         StringDecoder.decode("", -775242983),
         StringDecoder.decode("", -858983749),
         StringDecoder.decode("", 1416874530),
         StringDecoder.decode("", -1215162917),
         StringDecoder.decode("", -372908222),
         StringDecoder.decode("", -1727529388),
         StringDecoder.decode("", -915899881),
         StringDecoder.decode("", -1437483674),
         StringDecoder.decode("", 443547292),
         StringDecoder.decode("", 577961250),
         StringDecoder.decode("", -1434529405),
         StringDecoder.decode("", -310463539),
         StringDecoder.decode("", 572077655)
      };
   }

   @Override
   public void run() {
      this.throwUnsupported();
   }

   private static String[] strings;

   static {
      // The table is filled once when the class loads, before any method can read it.
      initStrings();
   }
}
