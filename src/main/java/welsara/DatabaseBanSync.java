/*
 * Imports bans and mutes from another plugin's database tables into this plugin's storage.
 * migrateTable calls loadRows twice, once for bans and once for mutes; each pass reads player
 * rows, converts stored UUID bytes and times, adds entries not yet present and records each
 * player's name. When IP import is requested, the ban pass also reads IP bans, decoding addresses
 * as raw bytes or as a packed IPv4 number. Each statement and result set is closed in a finally
 * block, which receives any error raised while reading before that error is rethrown.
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

public final class DatabaseBanSync extends Importer {
	private static String[] strings;

	static {
		initStrings();
	}

	public DatabaseBanSync(@NotNull PlatformPlugin plugin) {
		super(plugin, strings[0], strings[1], 0, 0L, 24, null);
	}

	@Override
	public boolean isNameEqual(@NotNull String name) {
		// Accepts a name the superclass matches or, after English-locale lowercasing, any of the
		// three names in strings[2] to strings[4].
		if (!super.isNameEqual(name)) {
			String lowerName = name.toLowerCase(Locale.ENGLISH);
			if (!ArgumentReader.contains(new String[]{strings[2], strings[3], strings[4]}, lowerName)) {
				return false;
			}
		}

		return true;
	}

	@Override
	public void migrateTable(@NotNull String oldTableName, @NotNull Connection connection, @NotNull DatabaseConnection database, boolean importIps) throws UnknownHostException, SQLException {
		// Whether IP addresses are read as raw bytes or as a number is chosen once here, from
		// whether the old table name contains the character 7.
		boolean ipv6 = StringUtils.contains(oldTableName, '7', false, 2, null);
		this.loadRows(strings[5], EntryType.BAN, connection, database, importIps, ipv6);
		this.loadRows(strings[6], EntryType.MUTE, connection, database, importIps, ipv6);
	}

	private final void loadRows(String oldTableName, EntryType type, Connection connection, DatabaseConnection database, boolean importIps, boolean ipv6) throws UnknownHostException, SQLException {
		// The query text is built from fixed fragments around the importer's prefix and the given
		// table name.
		PreparedStatement statement = connection.prepareStatement(strings[7] + this.getPrefix() + strings[8] + oldTableName + strings[9] + this.getPrefix() + strings[10] + this.getPrefix() + strings[11] + oldTableName + strings[12] + this.getPrefix() + strings[13]);
		Throwable statementError = null;

		try {
			if (statement.execute()) {
				ResultSet rs = statement.getResultSet();
				Throwable resultError = null;

				try {
					while (rs.next()) {
						String playerName = rs.getString(strings[14]);
						UUID uuid = UuidBytes.fromBytes(rs.getBytes(strings[15]));
						String reason = rs.getString(strings[16]);
						UUID executorUuid = UuidBytes.fromBytes(rs.getBytes(strings[17]));
						// Stored values are multiplied by 1000, treating them as seconds and
						// giving milliseconds; 1,600,000,000 becomes 1,600,000,000,000.
						long time = rs.getLong(strings[18]) * 1000L;
						long until = rs.getLong(strings[19]) * 1000L;
						String uuidString = uuid.toString();
						String executorName = this.lookupName(executorUuid);
						EntryData data = new EntryData(type, uuidString, null, reason, executorUuid.toString(), executorName, strings[20], null, time, until, (byte) 0, false, false, false, 0L, 31744, null);
						// An existing entry with the same UUID string causes the row to be logged
						// and skipped rather than added twice, while the player name record after
						// it is still written; only added bans, not mutes, raise the counter.
						if (DatabaseConnections.findFirst$default(database, uuidString, null, null, false, false, 30, null) == null) {
							database.addEntry(data);
							if (type == EntryType.BAN) {
								this.getCounter().incrementAndGet();
							}
						} else {
							this.getLogger().warning(strings[21] + uuidString);
						}

						(new AddEntryIfAbsentTask(this.getHost(), playerName, uuidString, strings[22])).run();
					}
				} catch (Throwable e) {
					// The error is kept so the closer in finally can attach any close failure to
					// it, then rethrown unchanged.
					resultError = e;
					throw e;
				} finally {
					ResourceCloser.closeSuppressed(rs, resultError);
				}
			}

			// IP bans are read only in the ban pass, so the mute pass never imports them a second
			// time.
			if (importIps && type == EntryType.BAN) {
				this.getLogger().info(strings[23]);
				PreparedStatement ipStatement = connection.prepareStatement(strings[24] + this.getPrefix() + strings[25]);
				Throwable ipStatementError = null;

				try {
					if (ipStatement.execute()) {
						ResultSet ipRs = ipStatement.getResultSet();
						Throwable ipResultError = null;

						try {
							while (ipRs.next()) {
								String ip;
								// With ipv6 set the column holds raw address bytes, which
								// InetAddress turns into text for a 4-byte or a 16-byte value.
								if (ipv6) {
									ip = InetAddress.getByAddress(ipRs.getBytes(strings[26])).getHostAddress().toString();
								} else {
									// IPv4 address stored as a number
									long address = ipRs.getLong(strings[27]);
									// Each octet is shifted out and masked with 0xff, highest
									// first; for example 3232235777 gives 192.168.1.1.
									ip = new StringBuilder().append(address >> 24 & 0xffL).append('.').append(address >> 16 & 0xffL)
											.append('.').append(address >> 8 & 0xffL).append('.').append(address & 0xffL).toString();
								}

								String reason = ipRs.getString(strings[28]);
								UUID executorUuid = UuidBytes.fromBytes(ipRs.getBytes(strings[29]));
								long time = ipRs.getLong(strings[30]) * 1000L;
								long until = ipRs.getLong(strings[31]) * 1000L;
								String executorName = this.lookupName(executorUuid);
								EntryData data = new EntryData(type, null, ip, reason, executorUuid.toString(), executorName, strings[32], null, time, until, (byte) 0, false, true, false, 0L, 27648, null);
								// Unlike player rows, IP entries are stored through processRecord,
								// which also receives the general and IP ban counters.
								processRecord(database, data, this.getCounter(), this.getIpBanCounter());
							}
						} catch (Throwable e) {
							ipResultError = e;
							throw e;
						} finally {
							ResourceCloser.closeSuppressed(ipRs, ipResultError);
						}
					}
				} catch (Throwable e) {
					ipStatementError = e;
					throw e;
				} finally {
					ResourceCloser.closeSuppressed(ipStatement, ipStatementError);
				}
			}
		} catch (Throwable e) {
			statementError = e;
			throw e;
		} finally {
			ResourceCloser.closeSuppressed(statement, statementError);
		}

	}

	private static final void initStrings() {
		strings = new String[]{StringDecoder.decode("", 501532957), StringDecoder.decode("", 2107170846), StringDecoder.decode("", 1067218067), StringDecoder.decode("", 1636438642), StringDecoder.decode("", 1854568095), StringDecoder.decode("", -1238968889), StringDecoder.decode("", -88802333), StringDecoder.decode("", 1676438908), StringDecoder.decode("", -595240135), StringDecoder.decode("", 2135585038), StringDecoder.decode("", -263606964), StringDecoder.decode("", 1500991789), StringDecoder.decode("", 686493869), StringDecoder.decode("", -1281640648), StringDecoder.decode("", -2068999324), StringDecoder.decode("", -877345475), StringDecoder.decode("", 1747374649), StringDecoder.decode("", -693265010), StringDecoder.decode("", -566502169), StringDecoder.decode("", -843874951), StringDecoder.decode("", 2064131954), StringDecoder.decode("", -1662457267), StringDecoder.decode("", 1683278524), StringDecoder.decode("", 1063831406), StringDecoder.decode("", -785807693), StringDecoder.decode("", 1097526820), StringDecoder.decode("", -1887622339), StringDecoder.decode("", -2138348212), StringDecoder.decode("", 1976561509), StringDecoder.decode("", 613281932), StringDecoder.decode("", 1870194583), StringDecoder.decode("", 704379003), StringDecoder.decode("", -471280885)};
	}
}
