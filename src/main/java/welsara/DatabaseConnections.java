/*
 * Holds static helpers around DatabaseConnection: bridges that fill default arguments before
 * calling the connection's own method, ResultSet-to-list conversion, record lookups by uuid, ip,
 * type and server, and placeholder filling for message templates. The formatting helpers pass
 * through the connection, so formatMessage goes through replacePlaceholders$default into
 * formatWithTemplate. The prefix and suffix come from a Vault hook on platform 0 and from
 * lookupPrefixSuffix on other platforms. Error texts and placeholder tokens come from a string
 * table that the static initialiser fills, so that initialiser must run before any method reads
 * messages.
 */
package welsara;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class DatabaseConnections {
   private static String[] messages;

   static {
      initStrings();
   }

   public static final boolean isInactive(@NotNull DatabaseConnection connection) {
      return !connection.isConnected();
   }

   public static final DatabaseManager getDatabaseManager(@NotNull DatabaseConnection connection) {
      return (DatabaseManager)connection.getProvider().getModule(DatabaseManager.class);
   }

   // Default-argument bridges: each set bit in the mask swaps the matching argument for its default value.
   public static QueryMetadata createRecord$default(DatabaseConnection connection, QueryMetadata metadata, boolean flag, int mask, Object marker) {
      // Callers pass null here; any other marker raises UnsupportedOperationException with a table
      // text, and every bridge below follows the same rule.
      if (marker != null) {
         throw new UnsupportedOperationException(messages[0]);
      } else {
         // Bit 2 belongs to the second argument, so mask 2 calls createRecord(metadata, true)
         // whatever flag was passed.
         if ((mask & 2) != 0) {
            flag = true;
         }

         return connection.createRecord(metadata, flag);
      }
   }

   public static void logEvent$default(DatabaseConnection connection, String first, String second, String third, boolean flag, boolean secondFlag, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[1]);
      } else {
         // The arguments count first=1, second=2, third=4, so bits 8 and 16 reset the two flags to
         // true.
         if ((mask & 8) != 0) {
            flag = true;
         }

         if ((mask & 16) != 0) {
            secondFlag = true;
         }

         connection.logEvent(first, second, third, flag, secondFlag);
      }
   }

   public static List fetchByPlayer$default(DatabaseConnection connection, String query, int limit, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[2]);
      } else {
         // The default limit is 256 rows.
         if ((mask & 2) != 0) {
            limit = 256;
         }

         return connection.fetchByPlayer(query, limit);
      }
   }

   public static EntryData findMatching$default(DatabaseConnection connection, EntryData entry, boolean flag, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[4]);
      } else {
         // When bit 2 is set, the match runs with the flag false.
         if ((mask & 2) != 0) {
            flag = false;
         }

         return connection.findMatching(entry, flag);
      }
   }

   /**
    * Example: mask 6 calls findFirst(first, null, EntryType.BAN, flag, secondFlag), with both
    * flags as passed.
    */
   public static EntryData findFirst$default(DatabaseConnection connection, String first, String second, EntryType type, boolean flag, boolean secondFlag, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[5]);
      } else {
         if ((mask & 2) != 0) {
            second = null;
         }

         if ((mask & 4) != 0) {
            type = EntryType.BAN;
         }

         if ((mask & 8) != 0) {
            flag = false;
         }

         if ((mask & 16) != 0) {
            secondFlag = false;
         }

         return connection.findFirst(first, second, type, flag, secondFlag);
      }
   }

   public static EntryData findRecord$default(DatabaseConnection connection, String first, String second, EntryType type, String third, boolean flag, boolean secondFlag, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[6]);
      } else {
         // Bit 8 is never tested, so third always reaches findRecord as passed; bits 16 and 32
         // clear the two flags.
         if ((mask & 2) != 0) {
            second = null;
         }

         if ((mask & 4) != 0) {
            type = EntryType.BAN;
         }

         if ((mask & 16) != 0) {
            flag = false;
         }

         if ((mask & 32) != 0) {
            secondFlag = false;
         }

         return connection.findRecord(first, second, type, third, flag, secondFlag);
      }
   }

   public static EntryData findLatest$default(DatabaseConnection connection, String first, EntryType type, String second, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[7]);
      } else {
         // When bit 4 is set, second is replaced by a fixed text from the string table.
         if ((mask & 4) != 0) {
            second = messages[8];
         }

         return connection.findLatest(first, type, second);
      }
   }

   public static EntryData findRecordByKey$default(DatabaseConnection connection, String first, String second, String third, EntryType type, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[9]);
      } else {
         // Only the type has a default (BAN); the three strings always pass through as given.
         if ((mask & 8) != 0) {
            type = EntryType.BAN;
         }

         return connection.findRecordByKey(first, second, third, type);
      }
   }

   public static long executeCount$default(DatabaseConnection connection, EntryTable state, String text, boolean flag, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[10]);
      } else {
         // When bits 2 and 4 are set, the text comes from the string table and the flag is false.
         if ((mask & 2) != 0) {
            text = messages[11];
         }

         if ((mask & 4) != 0) {
            flag = false;
         }

         return connection.executeCount(state, text, flag);
      }
   }

   public static boolean exists$default(DatabaseConnection connection, String value, EntryType type, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[12]);
      } else {
         // The entry type defaults to BAN.
         if ((mask & 2) != 0) {
            type = EntryType.BAN;
         }

         return connection.exists(value, type);
      }
   }

   public static ResultSet queryWithLimit$default(DatabaseConnection connection, String query, int offset, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[13]);
      } else {
         // The default offset is 0, which starts from the first row.
         if ((mask & 2) != 0) {
            offset = 0;
         }

         return connection.queryWithLimit(query, offset);
      }
   }

   public static List fetchPage$default(DatabaseConnection connection, String query, int limit, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[14]);
      } else {
         // Pages default to 8 rows, a much smaller limit than fetchByPlayer's 256.
         if ((mask & 2) != 0) {
            limit = 8;
         }

         return connection.fetchPage(query, limit);
      }
   }

   public static void liftEntry$default(DatabaseConnection connection, String first, String second, CharSequence text, EntryData entry, boolean flag, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[15]);
      } else {
         // When bit 16 is set, the flag is false; the other four arguments always pass through as
         // given.
         if ((mask & 16) != 0) {
            flag = false;
         }

         connection.liftEntry(first, second, text, entry, flag);
      }
   }

   /**
    * enabled is the only argument, so it uses bit 1 and defaults to false; this bridge alone
    * declares SQLException.
    */
   public static void setAutoCommit$default(DatabaseConnection connection, boolean enabled, int mask, Object marker) throws SQLException {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[16]);
      } else {
         if ((mask & 1) != 0) {
            enabled = false;
         }

         connection.setAutoCommit(enabled);
      }
   }

   /**
    * Reads each remaining row of rs, in order, with connection.parseRecord for the given type.
    */
   @NotNull
   public static final List readAll(@NotNull DatabaseConnection connection, @NotNull ResultSet rs, @NotNull EntryType entryType) {
      try {
         // The first next() call comes before the list is created, so an empty result returns
         // CollectionUtils.emptyList() and no new list is built.
         if (rs.next()) {
            List data = new ArrayList();

            do {
               data.add(connection.parseRecord(rs, entryType));
            } while (rs.next());

            return data;
         } else {
            return CollectionUtils.emptyList();
         }
      } catch (SQLException ex) {
         // The SQLException is rethrown unchecked, so this method and its callers need not declare
         // it; rs is not closed here.
         throw sneakyThrow(ex);
      }
   }

   /**
    * Filters by the metadata's uuid and ip; history goes in the argument slot that findSimilar
    * fills with the entry's server.
    */
   @NotNull
   public static final List searchByEntity(@NotNull DatabaseConnection connection, @NotNull QueryMetadata metadata, @NotNull EntryType entryType, @NotNull String history, boolean active, int limit) {
      return connection.selectRecords(metadata.getUuid(), metadata.getIp(), entryType, history, active, limit);
   }

   @NotNull
   public static final List findSimilar(@NotNull DatabaseConnection connection, @NotNull EntryData entry, int limit) {
      // Copies every filter from an existing entry, so the results share its uuid, ip, type,
      // server and active state, up to limit rows.
      return connection.selectRecords(entry.getUuid(), entry.getIp(), entry.getType(), entry.getServer(), entry.isActive(), limit);
   }

   @NotNull
   public static final List findForPlayer(@NotNull DatabaseConnection connection, @NotNull Sender sender, @NotNull EntryType entryType, boolean active, int limit) {
      String uuid = sender.getUuidString();
      String name = sender.getIp();
      String nn = sender.getServerName();
      // When the sender reports no server, the server name from connection.getStats() is used, so
      // the lookup is never done with a null server.
      if (nn == null) {
         nn = connection.getStats().getServerName();
      }

      return connection.selectRecords(uuid, name, entryType, nn, active, limit);
   }

   @NotNull
   public static final String getDisplayName(@NotNull DatabaseConnection connection, @NotNull Sender sender) {
      PluginConfig config = ((WelsaRaPlugin)connection.getProvider().getModule(WelsaRaPlugin.class)).getSettings();
      // The console always gets the configured console name; players get their display name or
      // their plain name, depending on config.useDisplayNames().
      if (sender.isConsole()) {
         return config.getConsoleName();
      } else {
         return config.useDisplayNames() ? sender.getDisplayName() : sender.getName();
      }
   }

   @NotNull
   public static final CharSequence formatMessage(@NotNull DatabaseConnection connection, @NotNull CharSequence template, @NotNull Sender sender) {
      // Mask 4 makes the bridge set uriEncoded to true; the bridge then calls formatWithTemplate
      // rather than this class's replacePlaceholders.
      return replacePlaceholders$default(connection, template, connection.getNameFor(sender), sender.getUuidString(), false, 4, (Object)null);
   }

   @NotNull
   public static final CharSequence replacePlaceholders(@NotNull DatabaseConnection connection, @NotNull CharSequence template, @Nullable String target, @Nullable String targetUUID, boolean uriEncoded) {
      // An empty template is returned as it is, before any module lookup.
      if (template.length() == 0) {
         return template;
      } else {
         CharSequence message = template;
         PunishmentNotifier notifier = (PunishmentNotifier)connection.getProvider().getModule(PunishmentNotifier.class);
         WelsaRaPlugin plugin = (WelsaRaPlugin)connection.getProvider().getModule(WelsaRaPlugin.class);
         String targetName = target;
         // The prefix and suffix start as fixed table texts and keep them unless the lookup below
         // succeeds.
         String prefix = messages[17];
         String suffix = messages[18];
         // The prefix and suffix are looked up only when a UUID is given and the template contains
         // one of two table tokens; otherwise no lookup happens.
         if (targetUUID != null && (StringUtilsKt.contains(message, (CharSequence)messages[19]) || StringUtilsKt.contains(message, (CharSequence)messages[20]))) {
            // On platform 0, the adapter is cast to BukkitServerAdapter and the prefix and suffix
            // come from its Vault hook.
            if (connection.getProvider().getPlatformId() == 0) {
               ServerAdapter source = ServerAdapterFactory.create(connection.getProvider());
               Intrinsics.checkNotNull(source, messages[21]);
               VaultHook vault = ((BukkitServerAdapter)source).getVaultHook();
               Sender player = notifier.findPlayer(targetUUID);
               // An online player's own unique id is used first; otherwise the UUID string is
               // parsed only if InputValidator accepts it.
               if (player != null) {
                  prefix = vault.getPrefix(player.getUniqueId());
                  suffix = vault.getSuffix(player.getUniqueId());
               } else if (InputValidator.isUuid(targetUUID)) {
                  try {
                     UUID uuid = UUID.fromString(targetUUID);
                     prefix = vault.getPrefix(uuid);
                     suffix = vault.getSuffix(uuid);
                  } catch (IllegalArgumentException ex) {
                     // A parse failure is logged, and the table defaults for prefix and suffix
                     // stay in place.
                     plugin.logError(ex, 0);
                  }
               }
            } else {
               // On other platforms, lookupPrefixSuffix returns the prefix as the pair's first
               // value and the suffix as its second.
               Pair pair = StringUtilsKt.lookupPrefixSuffix(connection, targetUUID);
               prefix = (String)pair.getFirst();
               suffix = (String)pair.getSecond();
            }
         }

         // A prefix or suffix equal to one table text is swapped for another before it is
         // substituted.
         if (Intrinsics.areEqual(prefix, messages[22])) {
            prefix = messages[23];
         }

         if (Intrinsics.areEqual(suffix, messages[24])) {
            suffix = messages[25];
         }

         // With uriEncoded, all three values pass through Messages.colorize(…, true); a null
         // target name stays null.
         if (uriEncoded) {
            prefix = Messages.colorize((CharSequence)prefix, true);
            suffix = Messages.colorize((CharSequence)suffix, true);
            targetName = targetName == null ? null : Messages.colorize((CharSequence)targetName, true);
         }

         CharSequence result = message;
         // The replacements run in a fixed order: uuid token, prefix token, suffix token, then
         // name token.
         result = (CharSequence)StringUtilsKt.replace(result, (CharSequence)messages[26], targetUUID);
         result = (CharSequence)StringUtilsKt.replace(result, (CharSequence)messages[27], prefix);
         result = (CharSequence)StringUtilsKt.replace(result, (CharSequence)messages[28], suffix);
         result = (CharSequence)StringUtilsKt.replace(result, (CharSequence)messages[29], targetName);
         return result;
      }
   }

   public static CharSequence replacePlaceholders$default(DatabaseConnection connection, CharSequence text, String target, String targetUUID, boolean uriEncoded, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[30]);
      } else {
         // When bit 4 is set, uriEncoded is true, which matches the mask that formatMessage
         // passes.
         if ((mask & 4) != 0) {
            uriEncoded = true;
         }

         return connection.formatWithTemplate(text, target, targetUUID, uriEncoded);
      }
   }

   @NotNull
   public static final CharSequence formatTemplate(@NotNull DatabaseConnection connection, @NotNull CharSequence template) {
      return (CharSequence)StringUtilsKt.formatTemplate(connection, template);
   }

   @NotNull
   public static final CharSequence applyEntity(@NotNull DatabaseConnection connection, @NotNull CharSequence template, @Nullable QueryMetadata metadata, boolean uriEncoded) {
      // A null metadata returns the template untouched.
      return metadata == null ? template : (CharSequence)StringUtilsKt.applyEntity(connection, metadata, template, uriEncoded);
   }

   public static CharSequence applyEntity$default(DatabaseConnection connection, CharSequence text, QueryMetadata metadata, boolean uriEncoded, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[31]);
      } else {
         // When bit 2 is set, uriEncoded becomes true before formatRecord is called.
         if ((mask & 2) != 0) {
            uriEncoded = true;
         }

         return connection.formatRecord(text, metadata, uriEncoded);
      }
   }

   @NotNull
   public static final CharSequence applyPlayerFormat(@NotNull DatabaseConnection connection, @NotNull CharSequence template, @Nullable Sender sender) {
      // A null sender returns the template untouched; otherwise mask 4 is passed, so
      // applyPlayerFormat$default uses its default for the boolean after the template.
      return sender != null ? (CharSequence)StringUtilsKt.applyPlayerFormat$default(connection, sender, template, false, 4, (Object)null) : template;
   }

   @NotNull
   public static final CharSequence formatWithReasons(@NotNull DatabaseConnection connection, @NotNull CharSequence template, @NotNull MessageContext metadata) {
      // Unpacks the context into uuid, operator, reason, pattern and scope, then hands them to the
      // connection's formatWithReplacements.
      return connection.formatWithReplacements(template, metadata.getUuid(), metadata.getOperator(), metadata.getReason(), metadata.getPattern(), metadata.getScope());
   }

   @NotNull
   public static final CharSequence formatWithReasons(@NotNull DatabaseConnection connection, @NotNull CharSequence template, @Nullable String uuid, @Nullable String opSeed, @Nullable String reason, @Nullable String pattern, @Nullable String scope) {
      // Stamps the text with the current time; mask 128 makes the bridge use its default for the
      // trailing boolean.
      return (CharSequence)StringUtilsKt.formatWithReasons$default(connection, uuid, opSeed, reason, pattern, scope, new Date(), template, false, 128, (Object)null);
   }

   @NotNull
   public static final CharSequence applyPunishmentFormat(@NotNull DatabaseConnection connection, @NotNull CharSequence template, @Nullable EntryData entry, boolean seedUsername) {
      // A null entry or a blank template is returned as it is; otherwise formatting runs with 0L
      // and mask 4, so the bridge chooses that value's default.
      return entry != null && !StringUtils.isBlank(template) ? StringUtilsKt.applyPunishmentFormat$default(connection, entry, template, 0L, seedUsername, 4, (Object)null) : template;
   }

   public static CharSequence applyPunishmentFormat$default(DatabaseConnection connection, CharSequence text, EntryData entry, boolean seedUsername, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[32]);
      } else {
         if ((mask & 2) != 0) {
            // When bit 2 is set, seedUsername is true before formatEntry is called.
            seedUsername = true;
         }

         return connection.formatEntry(text, entry, seedUsername);
      }
   }

   @NotNull
   public static final CharSequence applyPunishmentEntity(@NotNull DatabaseConnection connection, @NotNull CharSequence template, @Nullable EntryData entry, @Nullable QueryMetadata seed, boolean seedUsername) {
      // Entry formatting runs first with seedUsername false, then record formatting runs on its
      // output with the caller's flag, so seed placeholders are filled last.
      return connection.formatRecord(connection.formatEntry(template, entry, false), seed, seedUsername);
   }

   public static CharSequence applyPunishmentEntity$default(DatabaseConnection connection, CharSequence text, EntryData entry, QueryMetadata seed, boolean seedUsername, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[33]);
      } else {
         // When bit 4 is set, seedUsername is true, and the call goes to formatEntryFor.
         if ((mask & 4) != 0) {
            seedUsername = true;
         }

         return connection.formatEntryFor(text, entry, seed, seedUsername);
      }
   }

   public static final boolean isApplicable(@NotNull DatabaseConnection connection, @NotNull EntryData entry, @NotNull Sender sender) {
      DatabaseManager manager = (DatabaseManager)connection.getProvider().getModule(DatabaseManager.class);
      // The entry must first match the sender's uuid and ip at the manager's current time;
      // otherwise the result is false.
      if (entry.matches(sender.getUuidString(), sender.getIp(), DatabaseManager.currentTime$default(manager, false, 1, (Object)null))) {
         String server = entry.getServer();
         // A null entry server becomes a fixed table text, and a null sender server becomes the
         // manager's server name, so Wildcard.matches never gets null from these two.
         if (server == null) {
            server = messages[34];
         }

         String senderServer = sender.getServerName();
         if (senderServer == null) {
            senderServer = manager.getServerName();
         }

         if (Wildcard.Companion.matches(server, senderServer)) {
            return true;
         }
      }

      return false;
   }

   public static final boolean isEntityApplicable(@NotNull DatabaseConnection connection, @NotNull EntryData entry) {
      // Checks the entry against its own uuid and ip at the current time from getStats(); no
      // sender or server is involved.
      return entry.matches(entry.getUuid(), entry.getIp(), DatabaseManager.currentTime$default(connection.getStats(), false, 1, (Object)null));
   }

   private static final void initStrings() {
      messages = new String[]{StringDecoder.decode("", -706665902), StringDecoder.decode("", -1395210182), StringDecoder.decode("", 425534137), StringDecoder.decode("", 1148524778), StringDecoder.decode("", 451469955), StringDecoder.decode("", 178155330), StringDecoder.decode("", -1309794908), StringDecoder.decode("", -1218218779), StringDecoder.decode("", -1551702630), StringDecoder.decode("", 587408304), StringDecoder.decode("", 335021254), StringDecoder.decode("", 657067277), StringDecoder.decode("", 13953097), StringDecoder.decode("", -1633418337), StringDecoder.decode("", 1987254863), StringDecoder.decode("", 2096343974), StringDecoder.decode("", -1287530044), StringDecoder.decode("", -1109205567), StringDecoder.decode("", 1427929974), StringDecoder.decode("", 1906099898), StringDecoder.decode("", -546863154), StringDecoder.decode("", -1295178849), StringDecoder.decode("", -1772420085), StringDecoder.decode("", -1369572452), StringDecoder.decode("", -126334873), StringDecoder.decode("", 28019560), StringDecoder.decode("", -243599919), StringDecoder.decode("", 307621366), StringDecoder.decode("", -1107350325), StringDecoder.decode("", 1588534497), StringDecoder.decode("", -297426825), StringDecoder.decode("", 2051489358), StringDecoder.decode("", 1878540979), StringDecoder.decode("", -659690383), StringDecoder.decode("", 1058741875)};
   }

   /**
    * T is inferred as an unchecked type at the call site, so a checked exception escapes
    * undeclared; the RuntimeException return type lets callers write throw sneakyThrow(ex),
    * although the method never returns.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      throw (T)throwable;
   }
}
