/*
 * Holds the current locale and the loaded messages configuration for a plugin. The constructor
 * looks up the WelsaRaPlugin module and starts from the system's FORMAT default locale. load()
 * passes the file's name to writeToDataFolder, reads the file as a ConfigSection when it exists,
 * and hands the result, possibly null, to Messages.load. Any exception raised along that path goes
 * to logError. logError reports through the core module, adds a severe line that depends on
 * whether the file exists, and dumps the exception only at a high enough core level.
 */
package welsara;

import java.io.File;
import java.util.Locale;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LocaleManager {
	@NotNull
	private final PlatformPlugin plugin;
	@NotNull
	private final File file;
	@NotNull
	private final WelsaRaPlugin core;
	/**
	 * Only setLocale changes this after construction, and within this class only getLocale reads
	 * it.
	 */
	@NotNull
	private Locale locale;
	/**
	 * Null before load and after a load that finds no file; if load throws before the assignment,
	 * the previous value is kept.
	 */
	@Nullable
	private ConfigSection session;
	private static String[] strings = {
			StringDecoder.decode("", 69279328), StringDecoder.decode("", 1868927435), StringDecoder.decode("", 284052790), StringDecoder.decode("", -1330415952), StringDecoder.decode("", 2006967570), StringDecoder.decode("", 741877680), StringDecoder.decode("", -952500627), StringDecoder.decode("", -1631623175), StringDecoder.decode("", -113093183), StringDecoder.decode("", -446288288),
			StringDecoder.decode("", -219078383), StringDecoder.decode("", 1874720523), StringDecoder.decode("", -1363933119), StringDecoder.decode("", 811608386), StringDecoder.decode("", -1574503331), StringDecoder.decode("", 808679623), StringDecoder.decode("", 938693791), StringDecoder.decode("", -1192278676), StringDecoder.decode("", 179590905), StringDecoder.decode("", -614571718),
			StringDecoder.decode("", -1431096087), StringDecoder.decode("", 1332996367), StringDecoder.decode("", 1813418903), StringDecoder.decode("", 1293863194), StringDecoder.decode("", 1424534659), StringDecoder.decode("", -2093351476), StringDecoder.decode("", 2139416018), StringDecoder.decode("", 509192891), StringDecoder.decode("", 2041572999),
			StringDecoder.decode("", -1442736434), StringDecoder.decode("", -448822686), StringDecoder.decode("", 1039440580), StringDecoder.decode("", -1041397214), StringDecoder.decode("", -1244759648), StringDecoder.decode("", -1004728303), StringDecoder.decode("", -339311062), StringDecoder.decode("", -449004292)
	};

	public LocaleManager(@NotNull PlatformPlugin plugin, @NotNull File file) {
		this.plugin = plugin;
		this.file = file;
		// If the module returned is not a WelsaRaPlugin, this cast throws a ClassCastException and
		// construction fails.
		this.core = (WelsaRaPlugin) this.plugin.getModule(WelsaRaPlugin.class);
		this.locale = this.getDefaultLocale();
	}

	// Default-argument constructor: bit 2 of the mask selects the default file in the data folder
	public LocaleManager(PlatformPlugin plugin, File file, int mask, UtilityMarker marker) {
		// Only the value-2 bit is tested: mask 3 still picks the data-folder file, while mask 1
		// keeps the passed file.
		this(plugin, (mask & 2) != 0 ? new File(plugin.getDataFolder(), strings[0]) : file);
	}

	public final PlatformPlugin getPlugin() {
		return this.plugin;
	}

	@NotNull
	public final File getFile() {
		return this.file;
	}

	public final WelsaRaPlugin getCore() {
		return this.core;
	}

	public final Locale getLocale() {
		return this.locale;
	}

	public final void setLocale(@NotNull Locale locale) {
		this.locale = locale;
	}

	@Nullable
	public final ConfigSection getSession() {
		return this.session;
	}

	public final void setSession(@Nullable ConfigSection session) {
		this.session = session;
	}

	// Reads the messages file into the messages, first written from the bundled default when missing; without the
	// file each message shows its name.
	public final void load() {
		try {
			// The write must come before the exists check so that a file created on this call is
			// loaded at once.
			this.plugin.writeToDataFolder(this.file.getName());
			this.session = this.file.exists() ? this.plugin.loadConfig(this.file) : null;
			// Called even when session is null, so messages are reset rather than left from an
			// earlier load.
			Messages.load(this.session);
		} catch (Exception e) {
			// The write, the parse and Messages.load all share this handler, so any of them
			// failing ends load without rethrowing.
			this.logError(e);
		}
	}

	public final Locale getDefaultLocale() {
		// Uses the FORMAT category, which can differ from the display default on the same system.
		return Locale.getDefault(Locale.Category.FORMAT);
	}

	public final void logError(@NotNull Exception e) {
		Logger log = this.plugin.getLogger();
		this.core.logError(strings[33], e);
		// The message differs depending on whether the file exists; the missing-file message
		// includes the data folder's absolute path.
		if (this.file.exists()) {
			log.severe(strings[34]);
		} else {
			log.severe(strings[35] + this.plugin.getDataFolder().getAbsolutePath() + strings[36]);
		}

		// The full exception is dumped only when the core reports level 1 or higher.
		if (this.core.isLevelAtLeast(1)) {
			this.core.logException(e);
		}

	}
}
