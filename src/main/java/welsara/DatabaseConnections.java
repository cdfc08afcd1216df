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

   public static final boolean isInactive(@NotNull DatabaseConnection dp) {
      return !dp.isConnected();
   }

   public static final DatabaseManager getConfig(@NotNull DatabaseConnection dp) {
      return (DatabaseManager)dp.getProvider().getModule(DatabaseManager.class);
   }

   // Default-argument bridges: each set bit in the mask swaps the matching argument for its default value.
   public static QueryMetadata resolve$default(DatabaseConnection dp, QueryMetadata metadata, boolean flag, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[0]);
      } else {
         if ((mask & 2) != 0) {
            flag = true;
         }

         return dp.createRecord(metadata, flag);
      }
   }

   public static void addPunishment$default(DatabaseConnection dp, String first, String second, String third, boolean flag, boolean secondFlag, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[1]);
      } else {
         if ((mask & 8) != 0) {
            flag = true;
         }

         if ((mask & 16) != 0) {
            secondFlag = true;
         }

         dp.logEvent(first, second, third, flag, secondFlag);
      }
   }

   public static List queryHistory$default(DatabaseConnection dp, String query, int limit, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[2]);
      } else {
         if ((mask & 2) != 0) {
            limit = 256;
         }

         return dp.fetchByPlayer(query, limit);
      }
   }

   public static EntryData findPunishment$default(DatabaseConnection dp, EntryData entry, boolean flag, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[4]);
      } else {
         if ((mask & 2) != 0) {
            flag = false;
         }

         return dp.findMatching(entry, flag);
      }
   }

   public static EntryData createPunishment$default(DatabaseConnection dp, String first, String second, EntryType type, boolean flag, boolean secondFlag, int mask, Object marker) {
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

         return dp.findFirst(first, second, type, flag, secondFlag);
      }
   }

   public static EntryData createPunishmentFor$default(DatabaseConnection dp, String first, String second, EntryType type, String third, boolean flag, boolean secondFlag, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[6]);
      } else {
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

         return dp.findRecord(first, second, type, third, flag, secondFlag);
      }
   }

   public static EntryData findActive$default(DatabaseConnection dp, String first, EntryType type, String second, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[7]);
      } else {
         if ((mask & 4) != 0) {
            second = messages[8];
         }

         return dp.findLatest(first, type, second);
      }
   }

   public static EntryData createTemporaryPunishment$default(DatabaseConnection dp, String first, String second, String third, EntryType type, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[9]);
      } else {
         if ((mask & 8) != 0) {
            type = EntryType.BAN;
         }

         return dp.findRecordByKey(first, second, third, type);
      }
   }

   public static long getTimestamp$default(DatabaseConnection dp, EntryTable state, String text, boolean flag, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[10]);
      } else {
         if ((mask & 2) != 0) {
            text = messages[11];
         }

         if ((mask & 4) != 0) {
            flag = false;
         }

         return dp.executeCount(state, text, flag);
      }
   }

   public static boolean exists$default(DatabaseConnection dp, String value, EntryType type, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[12]);
      } else {
         if ((mask & 2) != 0) {
            type = EntryType.BAN;
         }

         return dp.exists(value, type);
      }
   }

   public static ResultSet queryRows$default(DatabaseConnection dp, String query, int offset, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[13]);
      } else {
         if ((mask & 2) != 0) {
            offset = 0;
         }

         return dp.queryWithLimit(query, offset);
      }
   }

   public static List listPunishments$default(DatabaseConnection dp, String query, int limit, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[14]);
      } else {
         if ((mask & 2) != 0) {
            limit = 8;
         }

         return dp.fetchPage(query, limit);
      }
   }

   public static void sendAnnouncement$default(DatabaseConnection dp, String first, String second, CharSequence text, EntryData entry, boolean flag, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[15]);
      } else {
         if ((mask & 16) != 0) {
            flag = false;
         }

         dp.recordEntry(first, second, text, entry, flag);
      }
   }

   public static void setEnabled$default(DatabaseConnection dp, boolean enabled, int mask, Object marker) throws SQLException {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[16]);
      } else {
         if ((mask & 1) != 0) {
            enabled = false;
         }

         dp.setAutoCommit(enabled);
      }
   }

   @NotNull
   public static final List readAll(@NotNull DatabaseConnection dp, @NotNull ResultSet rs, @NotNull EntryType entryType) {
      try {
         if (rs.next()) {
            List data = (List)(new ArrayList());

            do {
               data.add(dp.parseRecord(rs, entryType));
            } while (rs.next());

            return data;
         } else {
            return CollectionUtils.emptyList();
         }
      } catch (SQLException ex) {
         throw sneakyThrow(ex);
      }
   }

   @NotNull
   public static final List searchByEntity(@NotNull DatabaseConnection dp, @NotNull QueryMetadata metadata, @NotNull EntryType entryType, @NotNull String history, boolean active, int limit) {
      return dp.selectRecords(metadata.getUuid(), metadata.getIp(), entryType, history, active, limit);
   }

   @NotNull
   public static final List findSimilar(@NotNull DatabaseConnection dp, @NotNull EntryData entry, int limit) {
      return dp.selectRecords(entry.getUuid(), entry.getIp(), entry.getType(), entry.getServer(), entry.isActive(), limit);
   }

   @NotNull
   public static final List findForPlayer(@NotNull DatabaseConnection dp, @NotNull Sender sender, @NotNull EntryType entryType, boolean active, int limit) {
      String uuid = sender.getUuidString();
      String name = sender.getIp();
      String nn = sender.getServerName();
      if (nn == null) {
         nn = dp.getStats().getServerName();
      }

      return dp.selectRecords(uuid, name, entryType, nn, active, limit);
   }

   @NotNull
   public static final String getDisplayName(@NotNull DatabaseConnection dp, @NotNull Sender sender) {
      PluginConfig config = ((WelsaRaPlugin)dp.getProvider().getModule(WelsaRaPlugin.class)).getSettings();
      if (sender.isConsole()) {
         return config.getConsoleName();
      } else {
         return config.useDisplayNames() ? sender.getDisplayName() : sender.getName();
      }
   }

   @NotNull
   public static final CharSequence formatMessage(@NotNull DatabaseConnection dp, @NotNull CharSequence $this$formatMessage, @NotNull Sender sender) {
      return replacePlaceholders$default(dp, $this$formatMessage, dp.getNameFor(sender), sender.getUuidString(), false, 4, (Object)null);
   }

   @NotNull
   public static final CharSequence replacePlaceholders(@NotNull DatabaseConnection dp, @NotNull CharSequence $this$replacePlaceholders, @Nullable String target, @Nullable String targetUUID, boolean uriEncoded) {
      if ($this$replacePlaceholders.length() == 0) {
         return $this$replacePlaceholders;
      } else {
         CharSequence message = $this$replacePlaceholders;
         PunishmentNotifier notifier = (PunishmentNotifier)dp.getProvider().getModule(PunishmentNotifier.class);
         WelsaRaPlugin plugin = (WelsaRaPlugin)dp.getProvider().getModule(WelsaRaPlugin.class);
         String targetName = target;
         String prefix = messages[17];
         String suffix = messages[18];
         if (targetUUID != null && (StringUtilsKt.contains(message, (CharSequence)messages[19]) || StringUtilsKt.contains(message, (CharSequence)messages[20]))) {
            if (dp.getProvider().getPlatformId() == 0) {
               ServerAdapter source = StorageFactory.create(dp.getProvider());
               Intrinsics.checkNotNull(source, messages[21]);
               VaultHook vault = ((BukkitServerAdapter)source).getDispatcher();
               Sender player = notifier.findPlayer(targetUUID);
               if (player != null) {
                  prefix = vault.getPrefix(player.getUniqueId());
                  suffix = vault.getSuffix(player.getUniqueId());
               } else if (InputValidator.isUuid(targetUUID)) {
                  try {
                     UUID uuid = UUID.fromString(targetUUID);
                     prefix = vault.getPrefix(uuid);
                     suffix = vault.getSuffix(uuid);
                  } catch (IllegalArgumentException ex) {
                     plugin.logError(ex, 0);
                  }
               }
            } else {
               Pair pair = StringUtilsKt.lookupPrefixSuffix(dp, targetUUID);
               prefix = (String)pair.getFirst();
               suffix = (String)pair.getSecond();
            }
         }

         if (Intrinsics.areEqual(prefix, messages[22])) {
            prefix = messages[23];
         }

         if (Intrinsics.areEqual(suffix, messages[24])) {
            suffix = messages[25];
         }

         if (uriEncoded) {
            prefix = Messages.colorize((CharSequence)prefix, true);
            suffix = Messages.colorize((CharSequence)suffix, true);
            targetName = targetName == null ? null : Messages.colorize((CharSequence)targetName, true);
         }

         CharSequence result = message;
         result = (CharSequence)StringUtilsKt.replace(result, (CharSequence)messages[26], targetUUID);
         result = (CharSequence)StringUtilsKt.replace(result, (CharSequence)messages[27], prefix);
         result = (CharSequence)StringUtilsKt.replace(result, (CharSequence)messages[28], suffix);
         result = (CharSequence)StringUtilsKt.replace(result, (CharSequence)messages[29], targetName);
         return result;
      }
   }

   public static CharSequence replacePlaceholders$default(DatabaseConnection dp, CharSequence text, String target, String targetUUID, boolean uriEncoded, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[30]);
      } else {
         if ((mask & 4) != 0) {
            uriEncoded = true;
         }

         return dp.formatWithTemplate(text, target, targetUUID, uriEncoded);
      }
   }

   @NotNull
   public static final CharSequence formatTemplate(@NotNull DatabaseConnection dp, @NotNull CharSequence $this$formatTemplate) {
      return (CharSequence)StringUtilsKt.formatTemplate(dp, $this$formatTemplate);
   }

   @NotNull
   public static final CharSequence applyEntity(@NotNull DatabaseConnection dp, @NotNull CharSequence $this$applyEntity, @Nullable QueryMetadata metadata, boolean uriEncoded) {
      return metadata == null ? $this$applyEntity : (CharSequence)StringUtilsKt.applyEntity(dp, metadata, $this$applyEntity, uriEncoded);
   }

   public static CharSequence applyEntity$default(DatabaseConnection dp, CharSequence text, QueryMetadata metadata, boolean uriEncoded, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[31]);
      } else {
         if ((mask & 2) != 0) {
            uriEncoded = true;
         }

         return dp.formatRecord(text, metadata, uriEncoded);
      }
   }

   @NotNull
   public static final CharSequence applyPlayerFormat(@NotNull DatabaseConnection dp, @NotNull CharSequence $this$applyPlayerFormat, @Nullable Sender sender) {
      return sender != null ? (CharSequence)StringUtilsKt.applyPlayerFormat$default(dp, sender, $this$applyPlayerFormat, false, 4, (Object)null) : $this$applyPlayerFormat;
   }

   @NotNull
   public static final CharSequence formatWithReasons(@NotNull DatabaseConnection dp, @NotNull CharSequence $this$formatWithReasons, @NotNull MessageContext metadata) {
      return dp.formatWithReplacements($this$formatWithReasons, metadata.getUuid(), metadata.getOperator(), metadata.getReason(), metadata.getPattern(), metadata.getScope());
   }

   @NotNull
   public static final CharSequence formatWithReasons(@NotNull DatabaseConnection dp, @NotNull CharSequence $this$formatWithReasons, @Nullable String uuid, @Nullable String opSeed, @Nullable String reason, @Nullable String pattern, @Nullable String scope) {
      return (CharSequence)StringUtilsKt.formatWithReasons$default(dp, uuid, opSeed, reason, pattern, scope, new Date(), $this$formatWithReasons, false, 128, (Object)null);
   }

   @NotNull
   public static final CharSequence applyPunishmentFormat(@NotNull DatabaseConnection dp, @NotNull CharSequence $this$applyPunishmentFormat, @Nullable EntryData entry, boolean seedUsername) {
      return entry != null && !StringUtils.isBlank($this$applyPunishmentFormat) ? StringUtilsKt.applyPunishmentFormat$default(dp, entry, $this$applyPunishmentFormat, 0L, seedUsername, 4, (Object)null) : $this$applyPunishmentFormat;
   }

   public static CharSequence applyPunishmentFormat$default(DatabaseConnection dp, CharSequence text, EntryData entry, boolean seedUsername, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[32]);
      } else {
         if ((mask & 2) != 0) {
            seedUsername = true;
         }

         return dp.formatEntry(text, entry, seedUsername);
      }
   }

   @NotNull
   public static final CharSequence applyPunishmentEntity(@NotNull DatabaseConnection dp, @NotNull CharSequence $this$applyPunishmentEntity, @Nullable EntryData entry, @Nullable QueryMetadata seed, boolean seedUsername) {
      return dp.formatRecord(dp.formatEntry($this$applyPunishmentEntity, entry, false), seed, seedUsername);
   }

   public static CharSequence applyPunishmentEntity$default(DatabaseConnection dp, CharSequence text, EntryData entry, QueryMetadata seed, boolean seedUsername, int mask, Object marker) {
      if (marker != null) {
         throw new UnsupportedOperationException(messages[33]);
      } else {
         if ((mask & 4) != 0) {
            seedUsername = true;
         }

         return dp.formatEntryFor(text, entry, seed, seedUsername);
      }
   }

   public static final boolean isApplicable(@NotNull DatabaseConnection dp, @NotNull EntryData entry, @NotNull Sender sender) {
      DatabaseManager manager = (DatabaseManager)dp.getProvider().getModule(DatabaseManager.class);
      if (entry.matches(sender.getUuidString(), sender.getIp(), DatabaseManager.currentTime$default(manager, false, 1, (Object)null))) {
         WildcardCompanion wildcard = Wildcard.Companion;
         String server = entry.getServer();
         if (server == null) {
            server = messages[34];
         }

         String senderServer = sender.getServerName();
         if (senderServer == null) {
            senderServer = manager.getServerName();
         }

         if (wildcard.matches(server, senderServer)) {
            return true;
         }
      }

      return false;
   }

   public static final boolean isEntityApplicable(@NotNull DatabaseConnection dp, @NotNull EntryData entry) {
      return entry.matches(entry.getUuid(), entry.getIp(), DatabaseManager.currentTime$default(dp.getStats(), false, 1, (Object)null));
   }

   private static final void initStrings() {
      messages = new String[]{StringDecoder.decode("", -706665902), StringDecoder.decode("", -1395210182), StringDecoder.decode("", 425534137), StringDecoder.decode("", 1148524778), StringDecoder.decode("", 451469955), StringDecoder.decode("", 178155330), StringDecoder.decode("", -1309794908), StringDecoder.decode("", -1218218779), StringDecoder.decode("", -1551702630), StringDecoder.decode("", 587408304), StringDecoder.decode("", 335021254), StringDecoder.decode("", 657067277), StringDecoder.decode("", 13953097), StringDecoder.decode("", -1633418337), StringDecoder.decode("", 1987254863), StringDecoder.decode("", 2096343974), StringDecoder.decode("", -1287530044), StringDecoder.decode("", -1109205567), StringDecoder.decode("", 1427929974), StringDecoder.decode("", 1906099898), StringDecoder.decode("", -546863154), StringDecoder.decode("", -1295178849), StringDecoder.decode("", -1772420085), StringDecoder.decode("", -1369572452), StringDecoder.decode("", -126334873), StringDecoder.decode("", 28019560), StringDecoder.decode("", -243599919), StringDecoder.decode("", 307621366), StringDecoder.decode("", -1107350325), StringDecoder.decode("", 1588534497), StringDecoder.decode("", -297426825), StringDecoder.decode("", 2051489358), StringDecoder.decode("", 1878540979), StringDecoder.decode("", -659690383), StringDecoder.decode("", 1058741875)};
   }

   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
      throw (T)throwable;
   }
}
