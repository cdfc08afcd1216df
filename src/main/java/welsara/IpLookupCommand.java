/*
 * Resolves a target to an ip and, when lookups are enabled in settings, sends the lookup message
 * with the name and the resolved value filled in. An online sender supplies its uuid and ip
 * directly, and the message is formatted for it over a database connection. Otherwise, an argument
 * that is already an ip address is used as it is, and any other name is looked up in the database.
 * The result of getPlugin().resolveIp then selects one of two abort replies or the normal message.
 */
package welsara;

import java.sql.SQLException;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class IpLookupCommand extends AbstractCommand {
	private static final String[] strings = new String[6];

	static {
		strings[0] = StringDecoder.decode("", -1323303794);
		strings[1] = StringDecoder.decode("", -192891094);
		strings[2] = StringDecoder.decode("", 701760272);
		strings[3] = StringDecoder.decode("", -729040509);
		strings[4] = StringDecoder.decode("", 2109990658);
		strings[5] = StringDecoder.decode("", 1525684710);
	}

	public IpLookupCommand(@NotNull PlatformPlugin plugin) {
		super(strings[0], plugin);
	}

	@Override
	public void execute(@NotNull Sender sender, @NotNull String[] args) {
		try {
			if (!getPlugin().getSettings().isLookupEnabled()) {
				PluginTask.context.reply(Messages.COMMAND_DISABLED);
				throw new AbortException();
			}
			String name = CommandUtils.resolveTarget(this, (String) ArgumentReader.first(args));
			String ip = null;
			CharSequence message = Messages.LOOKUP_RESULT;
			Sender target = CommandUtils.findOnlineSender(this, name);
			if (target != null) {
				// From here name holds the uuid, so the name placeholder shows the uuid rather
				// than the typed name.
				name = target.getUuidString();
				ip = target.getIp();
				DatabaseManager databaseManager = getDatabase();
				try {
					DatabaseConnection connection = databaseManager.getConnection(false);
					Throwable failure = null;
					try {
						message = connection.formatForSender(message, target);
					} catch (Throwable t) {
						failure = t;
						throw t;
					} finally {
						ResourceCloser.closeSuppressed(connection, failure);
					}
				} catch (Exception e) {
					// only database errors may be handled by the manager
					if (!(e instanceof SQLException) || !databaseManager.handleError(e)) {
						throw e;
					}
				}
			} else {
				// A raw ip address skips the database, leaving name as typed and message
				// unformatted.
				if (InputValidator.INSTANCE.isIpAddress(name)) {
					ip = name;
				} else {
					DatabaseManager databaseManager1 = getDatabase();
					try {
						DatabaseConnection connection1 = databaseManager1.getConnection(false);
						Throwable failure = null;
						try {
							QueryMetadata record = connection1.findEntry(name);
							// entries whose ip contains '#' are not shown
							if ((record == null) || ((record.getIp() != null) && (StringUtils.contains(record.getIp(), '#', false, 2, null)))) {
								// A record with a null ip passes this check and later ends at the
								// not-found throw at the bottom.
								throw new TargetNotFoundException();
							}
							ip = record.getIp();
							name = Objects.requireNonNull(record.getUuid());
							message = DatabaseConnections.applyEntity$default(connection1, message, record, false, 2, null);
						} catch (Throwable t) {
							failure = t;
							throw t;
						} finally {
							ResourceCloser.closeSuppressed(connection1, failure);
						}
					} catch (Exception e2) {
						// If the manager handles the SQL error, ip stays null and the command
						// reports the target as not found.
						if (!(e2 instanceof SQLException) || !databaseManager1.handleError(e2)) {
							throw e2;
						}
					}
				}
			}
			if (ip != null) {
				String resolved = getPlugin().resolveIp(ip);
				// The result of resolveIp is compared by equals against two fixed strings: the
				// first gives the empty reply, and the second gives the denied reply naming the
				// target.
				if (strings[1].equals(resolved)) {
					PluginTask.context.reply(Messages.LOOKUP_EMPTY);
					throw new AbortException();
				} else if (strings[2].equals(resolved)) {
					PluginTask.context.reply(Messages.LOOKUP_DENIED.with(strings[3], name));
					throw new AbortException();
				}
				message = StringUtils2.replaceAllPairs(message, new CharSequence[] {strings[4], name});
				message = StringUtils2.replaceAllPairs(message, new CharSequence[] {strings[5], resolved});
				CommandUtils.sendMessage(this, message);
				return;
			}
			throw new TargetNotFoundException();
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
