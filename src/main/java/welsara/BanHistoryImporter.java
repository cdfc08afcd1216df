/*
 * Copies ban rows from an old JDBC database into the new database as BAN entries. migrateTable
 * queries every ban row from a prefixed table. For each row, it looks up the player's name from a
 * second query and the operator's name from a third, then reads the start and end dates through
 * the notifier. It inserts an EntryData unless a non-IP entry for that UUID already exists. Each
 * row runs in its own try, so a failing row is reported and the loop moves on. Inserted player
 * bans and IP bans are counted separately, and every statement and result set is closed through
 * ResourceCloser together with any pending error.
 */
package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class BanHistoryImporter extends Importer {
   /**
    * Filled once by initDecryptedStrings. Indexes 0 and 1 go to the Importer constructor, index 2
    * is an extra accepted table name, and the remaining indexes hold the query pieces, column
    * names and defaults used by migrateTable.
    */
   private static String[] decryptedStrings;

   static {
      initDecryptedStrings();
   }

   public BanHistoryImporter(@NotNull PlatformPlugin plugin) {
      super(plugin, decryptedStrings[0], decryptedStrings[1], 0, 0L, 24, null);
   }

   @Override
   public boolean isNameEqual(@NotNull String tableName) {
      // Besides the inherited match, the table name is also compared to the string at index 2,
      // with true passed as the third argument.
      return super.isNameEqual(tableName) ? true : StringUtils.equals(tableName, decryptedStrings[2], true);
   }

   @Override
   public void migrateTable(@NotNull String tableName, @NotNull Connection oldDb, @NotNull DatabaseConnection newDb, boolean importIps) throws SQLException {
      // The query has no bind parameters; only the table prefix from Importer is spliced between
      // two fixed pieces.
      PreparedStatement statement = oldDb.prepareStatement(decryptedStrings[3] + this.getPrefix() + decryptedStrings[4]);
      AutoCloseable statementCloseable = (AutoCloseable)statement;
      Throwable statementError = null;

      try {
         ResultSet bansResult = statement.executeQuery();
         AutoCloseable bansCloseable = (AutoCloseable)bansResult;
         Throwable bansError = null;

         try {
            while (bansResult.next()) {
               try {
                  String uuid = bansResult.getString(decryptedStrings[5]);
                  String uuidSanitized = null;
                  String playerName = null;
                  String playerNameSanitized = null;
                  String reason = bansResult.getString(decryptedStrings[6]);
                  // ip is decided from the value first read into reason: non-null and non-empty
                  // means true. A later overwrite of reason by the name query does not change it.
                  boolean ip = reason != null && reason.length() > 0;
                  if (uuid != null) {
                     // The sanitized UUID is used for the insert and for UUID.fromString, while
                     // the raw value is bound as the query parameter below.
                     uuidSanitized = Sanitizer.INSTANCE.sanitize(uuid);

                     try {
                        PreparedStatement nameStatement = oldDb.prepareStatement(decryptedStrings[7] + this.getPrefix() + decryptedStrings[8] + this.getPrefix() + decryptedStrings[9]);
                        AutoCloseable nameStatementCloseable = (AutoCloseable)nameStatement;
                        Throwable nameStatementError = null;

                        try {
                           nameStatement.setString(1, uuid);
                           ResultSet nameResult = nameStatement.executeQuery();
                           AutoCloseable nameResultCloseable = (AutoCloseable)nameResult;
                           Throwable nameResultError = null;

                           try {
                              // Only the first matching row is used. With no row, playerName stays
                              // null and reason keeps the value from the ban row.
                              if (nameResult.next()) {
                                 playerName = nameResult.getString(this.getPrefix() + decryptedStrings[10]);
                                 reason = nameResult.getString(decryptedStrings[11]);
                              }
                           } catch (Throwable e) {
                              nameResultError = e;
                              throw e;
                           } finally {
                              ResourceCloser.closeSuppressed(nameResultCloseable, nameResultError);
                           }
                        } catch (Throwable e) {
                           nameStatementError = e;
                           throw e;
                        } finally {
                           ResourceCloser.closeSuppressed(nameStatementCloseable, nameStatementError);
                        }
                     } catch (Exception e) {
                        // A failed name lookup is only reported; the row continues, and playerName
                        // can still come from lookupName below.
                        this.getDatabase().report(e);
                     }
                  }

                  if (playerName == null && uuidSanitized != null) {
                     // UUID.fromString throws IllegalArgumentException on a malformed value, and
                     // the per-row catch then skips the whole row.
                     playerName = this.lookupName(UUID.fromString(uuidSanitized));
                  }

                  String operatorUuid = bansResult.getString(decryptedStrings[12]);
                  String operatorName = null;
                  if (operatorUuid != null) {
                     try {
                        PreparedStatement operatorStatement = oldDb.prepareStatement(decryptedStrings[13] + this.getPrefix() + decryptedStrings[14] + this.getPrefix() + decryptedStrings[15]);
                        AutoCloseable operatorStatementCloseable = (AutoCloseable)operatorStatement;
                        Throwable operatorStatementError = null;

                        try {
                           operatorStatement.setString(1, operatorUuid);
                           ResultSet nameResult = operatorStatement.executeQuery();
                           AutoCloseable nameResultCloseable = (AutoCloseable)nameResult;
                           Throwable nameResultError = null;

                           try {
                              if (nameResult.next()) {
                                 // If this lookup fails or finds no row, operatorName stays null,
                                 // and the default at index 22 is stored instead.
                                 operatorName = Sanitizer.INSTANCE.sanitize(nameResult.getString(decryptedStrings[16]));
                              }
                           } catch (Throwable e) {
                              nameResultError = e;
                              throw e;
                           } finally {
                              ResourceCloser.closeSuppressed(nameResultCloseable, nameResultError);
                           }
                        } catch (Throwable e) {
                           operatorStatementError = e;
                           throw e;
                        } finally {
                           ResourceCloser.closeSuppressed(operatorStatementCloseable, operatorStatementError);
                        }
                     } catch (Exception e) {
                        this.getDatabase().report(e);
                     }
                  }

                  String server_scope = bansResult.getString(decryptedStrings[17]);
                  if (server_scope == null) {
                     // A null server scope falls back to the default at index 18.
                     server_scope = decryptedStrings[18];
                  }

                  String serverScope = server_scope;
                  PunishmentNotifier notifier = this.getNotifier();
                  Intrinsics.checkNotNull(bansResult);
                  long start = notifier.readDate(bansResult, decryptedStrings[19], false, this.getPlugin().getSettings().getImportDatabaseType()).getTime();
                  long end = this.getNotifier().readDate(bansResult, decryptedStrings[20], false, this.getPlugin().getSettings().getImportDatabaseType()).getTime();
                  // When this timestamp column is null, the end is stored as -1 instead of
                  // whatever readDate produced.
                  if (bansResult.getTimestamp(decryptedStrings[21]) == null) {
                     end = -1L;
                  }

                  // Non-IP entries that already exist in the new database are skipped
                  if (!ip && DatabaseConnections.findFirst$default(newDb, uuidSanitized, null, null, false, false, 30, null) != null) {
                     // A skipped row increments neither counter.
                     this.getLogger().warning(decryptedStrings[24] + uuidSanitized);
                  } else {
                     String operatorDisplayName = operatorName;
                     if (operatorDisplayName == null) {
                        operatorDisplayName = decryptedStrings[22];
                     }

                     newDb.insert(
                        new EntryData(
                           EntryType.BAN,
                           uuidSanitized,
                           reason,
                           serverScope,
                           operatorDisplayName,
                           operatorUuid,
                           decryptedStrings[23],
                           null,
                           start,
                           end,
                           (byte)0,
                           false,
                           ip,
                           false,
                           0L,
                           27648,
                           null
                        )
                     );
                     // Each inserted row bumps exactly one counter, so the two totals stay
                     // disjoint.
                     if (ip) {
                        this.getIpBanCounter().incrementAndGet();
                     } else {
                        this.getCounter().incrementAndGet();
                     }
                  }

                  if (playerName != null && uuidSanitized != null) {
                     // run() is called directly, so the name and UUID pair is recorded on the
                     // current thread. This happens even for rows skipped as duplicates.
                     new AddEntryIfAbsentTask(this.getHost(), playerName, uuidSanitized, decryptedStrings[25]).run();
                  }
               } catch (Exception e) {
                  // Catching here keeps one bad row from aborting the import of the rows after it.
                  this.getDatabase().report(e);
               }
            }
         } catch (Throwable e) {
            // The recorded error lets closeSuppressed close the result set without hiding the
            // original failure.
            bansError = e;
            throw e;
         } finally {
            ResourceCloser.closeSuppressed(bansCloseable, bansError);
         }
      } catch (Throwable e) {
         statementError = e;
         throw e;
      } finally {
         ResourceCloser.closeSuppressed(statementCloseable, statementError);
      }
   }

   private static final void initDecryptedStrings() {
      String[] strings = new String[]{
         StringDecoder.decode("", 584672931),
         StringDecoder.decode("", 1547220353),
         StringDecoder.decode("", -1228455436),
         StringDecoder.decode("", 2011561174),
         StringDecoder.decode("", 909377101),
         StringDecoder.decode("", -1291406776),
         StringDecoder.decode("", -26007783),
         StringDecoder.decode("", 200221679),
         StringDecoder.decode("", -1278423674),
         StringDecoder.decode("", -562072510),
         StringDecoder.decode("", 1763988152),
         StringDecoder.decode("", -2045028198),
         StringDecoder.decode("", -906136855),
         StringDecoder.decode("", -1918185510),
         StringDecoder.decode("", -272140983),
         StringDecoder.decode("", -1164253938),
         StringDecoder.decode("", -1570602548),
         StringDecoder.decode("", 630339843),
         StringDecoder.decode("", -1670733205),
         StringDecoder.decode("", 1336409665),
         StringDecoder.decode("", -594076660),
         StringDecoder.decode("", 1249434406),
         StringDecoder.decode("", -614566968),
         StringDecoder.decode("", -1760856820),
         StringDecoder.decode("", 1588023101),
         StringDecoder.decode("", -1031004819)
      };
      decryptedStrings = strings;
   }
}
