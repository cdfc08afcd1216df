/*
 * Imports ban, mute and warning history from tables in a JDBC source, using SQL built from the
 * importer's prefix and a table name. migrateTable runs importHistory three times: bans, then
 * mutes with table names derived from the entry type, then warnings from a fixed table. Each row
 * yields a player UUID, an executor UUID, an optional IP, a reason and two times, plus a player
 * name fetched by a second query on the same connection. These then go to
 * insertRecordWithDefaults, so the shared cache, duplicate checks and counters apply.
 */
package welsara;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerDataDatabase extends Importer {
   @NotNull
   private final byte[] consoleUuidBytes;
   private static String[] strings16;

   static {
      initStrings();
   }

   public PlayerDataDatabase(@NotNull PlatformPlugin plugin) {
      // Mask 24 keeps the prefix from strings16[1] but replaces the zero buffer size and timeout
      // with 4096 and 5000.
      super(plugin, strings16[0], strings16[1], 0, 0L, 24, (UtilityMarker)null);
      // Bytes of the nil sender UUID, used as the executor when a row lacks a 16-byte executor
      // value.
      this.consoleUuidBytes = UuidBytes.toBytes(Sender.NIL_UUID);
   }

   @NotNull
   public final byte[] getConsoleUuidBytes() {
      return this.consoleUuidBytes;
   }

   @Override
   public void migrateTable(@NotNull String name, @NotNull Connection connection, @NotNull DatabaseConnection database, boolean importIps) throws UnknownHostException, SQLException {
      // Mask 16 derives the table from the type: a base type named MUTE, for example, gives the
      // table name mute.
      importHistoryWithDefaults(this, connection, importIps, database, EntryType.BAN, null, 16, null);
      importHistoryWithDefaults(this, connection, importIps, database, EntryType.MUTE, null, 16, null);
      this.importHistory(connection, importIps, database, EntryType.WARNING, strings16[2]);
   }

   private final void importHistory(Connection connection, boolean importIps, DatabaseConnection database, EntryType type, String table) throws UnknownHostException, SQLException {
      // The table prefix, which setPrefix can change, is spliced between fixed SQL text and the
      // table name.
      String sql = strings16[3] + this.getPrefix() + strings16[4] + table;
      WelsaRaPlugin plugin = this.getPlugin();
      if (plugin.isDebug()) {
         plugin.debug((Object)sql);
      }

      PreparedStatement statement = connection.prepareStatement(sql);
      AutoCloseable closeable = statement;
      Throwable error = null;

      try {
         // execute returns false when the statement yields no result set, and then no rows are
         // imported.
         if (statement.execute()) {
            ResultSet resultSet = statement.getResultSet();
            AutoCloseable resultCloseable = resultSet;
            Throwable resultError = null;

            try {
               while (resultSet.next()) {
                  int ipFlag = resultSet.getInt(strings16[5]);
                  byte[] uuidBytes = resultSet.getBytes(strings16[6]);
                  UUID uuid = null;
                  // Only exactly 16 bytes form a UUID; any other length, or a nil UUID, leads to
                  // the fallback column, and if that also fails the player UUID stays null.
                  if (uuidBytes != null && uuidBytes.length == 16) {
                     uuid = UuidBytes.fromBytes(uuidBytes);
                  }

                  // fall back to the second UUID column when the first is absent or a placeholder
                  if (uuid == null || Intrinsics.areEqual(uuid, Uuids.getNilUuid())) {
                     byte[] fallbackBytes = resultSet.getBytes(strings16[7]);
                     if (fallbackBytes != null && fallbackBytes.length == 16) {
                        uuid = UuidBytes.fromBytes(fallbackBytes);
                     }
                  }

                  WelsaRaPlugin debugPlugin = this.getPlugin();
                  if (debugPlugin.isDebug()) {
                     debugPlugin.debug((Object)(strings16[8] + uuid));
                  }

                  UUID playerUuid = uuid;
                  byte[] executorBytes = resultSet.getBytes(strings16[9]);
                  if (!(executorBytes != null && executorBytes.length == 16)) {
                     executorBytes = this.getConsoleUuidBytes();
                  }

                  Intrinsics.checkNotNull(executorBytes);
                  UUID executorUuid = UuidBytes.fromBytes(executorBytes);
                  String ip = null;
                  if (importIps) {
                     String address = null;
                     // An address is read only when IPs are requested and the row's flag is
                     // nonzero. getByAddress accepts 4 or 16 bytes, giving IPv4 or IPv6 text; a
                     // 5-byte value passes the length check but throws UnknownHostException and
                     // ends the import.
                     if (ipFlag != 0) {
                        byte[] ipBytes = resultSet.getBytes(strings16[10]);
                        if (ipBytes != null && ipBytes.length >= 4) {
                           Intrinsics.checkNotNull(ipBytes);
                           address = InetAddress.getByAddress(ipBytes).getHostAddress().toString();
                        }
                     }

                     ip = address;
                  }

                  String reason = resultSet.getString(strings16[11]);
                  // Source times are treated as seconds, so a stored 90 becomes 90000
                  // milliseconds.
                  long time = resultSet.getLong(strings16[12]) * 1000;
                  long until = resultSet.getLong(strings16[13]) * 1000;
                  String playerName;
                  // With no player UUID the name stays null, so insertRecord later resolves null
                  // and stores strings[3] as the player id.
                  if (playerUuid == null) {
                     playerName = null;
                  } else {
                     // A fresh statement per row binds the UUID bytes as its only parameter and
                     // takes the first column of the first row; if there is no row, the name stays
                     // null.
                     PreparedStatement nameStatement = connection.prepareStatement(strings16[14] + this.getPrefix() + strings16[15]);
                     AutoCloseable nameCloseable = nameStatement;
                     Throwable nameError = null;
                     String found = null;

                     try {
                        nameStatement.setBytes(1, UuidBytes.toBytes(playerUuid));
                        nameStatement.execute();
                        ResultSet nameResult = nameStatement.getResultSet();
                        if (nameResult != null && nameResult.next()) {
                           found = nameResult.getString(1);
                        }
                     } catch (Throwable thrown) {
                        nameError = thrown;
                        throw thrown;
                     } finally {
                        ResourceCloser.closeSuppressed(nameCloseable, nameError);
                     }

                     playerName = found;
                  }

                  // A null reason throws here and stops the import at this row, after earlier rows
                  // were already inserted.
                  Intrinsics.checkNotNull(reason);
                  String executorName = this.lookupName(executorUuid);
                  // Mask 512 selects the importer's own counter for bans; every other argument is
                  // passed through.
                  Importer.insertRecordWithDefaults((Importer)this, database, playerName, reason, time, until, executorName, playerUuid, executorUuid, ip, null, type, 512, null);
               }
            } catch (Throwable thrown) {
               resultError = thrown;
               throw thrown;
            } finally {
               ResourceCloser.closeSuppressed(resultCloseable, resultError);
            }
         }
      } catch (Throwable thrown) {
         error = thrown;
         throw thrown;
      } finally {
         ResourceCloser.closeSuppressed(closeable, error);
      }
   }

   // Bit 16 of mask derives the table name from the entry type.
   static void importHistoryWithDefaults(PlayerDataDatabase database, Connection connection, boolean importIps, DatabaseConnection target, EntryType type, String table, int mask, Object marker) throws UnknownHostException, SQLException {
      if ((mask & 0x10) != 0) {
         table = type.getBaseType().name().toLowerCase(Locale.ENGLISH);
      }

      database.importHistory(connection, importIps, target, type, table);
   }

   private static final void initStrings() {
      // Entries are used by index throughout the class, so their order must match the strings16[n]
      // references.
      strings16 = new String[]{StringDecoder.decode("", 2144120428),
         StringDecoder.decode("", -103490913),
         StringDecoder.decode("", -1246818173),
         StringDecoder.decode("", -1808561454), StringDecoder.decode("", -2065039995),
         StringDecoder.decode("", -1931798960),
         StringDecoder.decode("", 1588532071),
         StringDecoder.decode("", -1023329445),
         StringDecoder.decode("", 47975022),
         StringDecoder.decode("", 470893885),
         StringDecoder.decode("", -1076077506),
         StringDecoder.decode("", 1603042048),
         StringDecoder.decode("", 249555103), StringDecoder.decode("", -1616072691),
         StringDecoder.decode("", -1556861930),
         StringDecoder.decode("", 546697555), StringDecoder.decode("", -1187767906),
         StringDecoder.decode("", 1156391568),
         StringDecoder.decode("", -702585855),
         StringDecoder.decode("", 1319199392),
         StringDecoder.decode("", 32725270),
         StringDecoder.decode("", -203280298),
         StringDecoder.decode("", -1255541924)};
   }
}
