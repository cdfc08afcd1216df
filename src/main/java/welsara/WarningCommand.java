/*
 * Specialises the entry info command for warnings: it supplies the WARNING entry type and the
 * message keys for a warning that was added or could not be found, and takes its command name from
 * the names array.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class WarningCommand extends EntryInfoCommand {
	private static String[] names;

	static {
		initNames();
	}

	public WarningCommand(@NotNull PlatformPlugin command) {
		super(command);
	}

	@Override
	@NotNull
	public EntryType getStorageMode() {
		return EntryType.WARNING;
	}

	@Override
	@NotNull
	public Messages getAddedMessageKey() {
		return Messages.WARNING_ADDED;
	}

	@Override
	@NotNull
	public Messages getMissingMessageKey() {
		return Messages.WARNING_MISSING;
	}

	@Override
	@NotNull
	public String getName() {
		return names[0];
	}

	private static final void initNames() {
		names = new String[]{StringDecoder.decode("", 1152000937)};
	}
}
