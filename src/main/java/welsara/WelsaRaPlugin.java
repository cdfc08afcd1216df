/*
 * Holds the core module's shared state: settings, locale, database, debug level and address
 * lookup. onLoad reads the configuration each time it runs. It creates the locale and database
 * only the first time, so a reload keeps the same objects but reloads the locale text. It also
 * installs the event registry if none is set yet. Logging goes through the host plug-in's logger,
 * and the debug level decides how much of an error is logged.
 */
package welsara;

import java.text.SimpleDateFormat;
import java.util.logging.Level;

import welsara.api.Events;

import kotlin.Pair;

public final class WelsaRaPlugin extends PluginModule {
   PluginConfig settings;
   private LocaleManager locale;
   private byte debugLevel;
   private int count;
   private AddressLookup addressLookup;
   private ConfigDataStore database;
   /**
    * Each thread gets its own formatter, because SimpleDateFormat is not thread-safe. The pattern
    * text is read the first time a thread asks, and it is kept in the pair next to the formatter
    * built from it.
    */
   private final ThreadLocal<Pair> dateFormats = ThreadLocal.withInitial(() -> new Pair(Messages.DATE_FORMAT.toString(), new SimpleDateFormat(Messages.DATE_FORMAT.toString())));

   public WelsaRaPlugin(PlatformPlugin plugin) {
      super(plugin);
   }

   public PluginConfig getSettings() {
      return this.settings;
   }

   public void setSettings(PluginConfig settings) {
      this.settings = settings;
   }

   public ConfigDataStore getDatabase() {
      return this.database;
   }

   public LocaleManager getLocale() {
      return this.locale;
   }

   @Override
   public void onLoad() {
      // Settings are rebuilt on every load, and the debug level is reset from them, so a level set
      // with setDebugLevel lasts only until the next reload.
      this.settings = new PluginConfig(this.plugin.getConfigFile());
      this.debugLevel = this.settings.getDebugLevel();
      if (this.locale == null) {
         this.locale = new LocaleManager(this.plugin, null, 2, null);
      }
      this.locale.load();
      if (this.database == null) {
         this.database = new ConfigDataStore(this.plugin, null, false, 2, null);
      }
      // Only installed when absent, so listeners already registered survive a reload.
      if (Events.get() == null) {
         Events.set(new ListenerRegistry());
      }
   }

   @Override
   public void onReload() {
      // The file is read again before onLoad, so that onLoad builds settings from fresh contents.
      this.plugin.loadConfigFile();
      this.onLoad();
   }

   public boolean isAllowed(String command) {
      // The name is lower-cased before the lookup, so the disabled list matches only lower-case
      // entries.
      return !this.settings.getDisabledCommands().contains(command.toLowerCase());
   }

   public byte getDebugLevel() {
      return this.debugLevel;
   }

   public void setDebugLevel(byte level) {
      this.debugLevel = level;
   }

   public boolean isDebug() {
      return this.debugLevel > 0;
   }

   public boolean isLevelAtLeast(int level) {
      return this.debugLevel >= level;
   }

   public void debug(Object message) {
      this.plugin.getLogger().info(String.valueOf(message));
   }

   public void logError(Throwable error, int level) {
      // The stack trace is attached only when the debug level reaches the given level: at level 2
      // with debug 1, only the message is logged.
      this.plugin.getLogger().log(Level.SEVERE, String.valueOf(error), this.isLevelAtLeast(level) ? error : null);
   }

   public void logError(String message, Throwable error) {
      this.plugin.getLogger().log(Level.SEVERE, message, error);
   }

   public void log(int level, String message) {
      // Level 0 is logged as SEVERE and 1 as WARNING; every other value is logged as INFO.
      this.plugin.getLogger().log(level == 0 ? Level.SEVERE : level == 1 ? Level.WARNING : Level.INFO, message);
   }

   public void logException(Throwable error) {
      this.logError(error, 0);
   }

   // Default-arguments form: bit 2 of mask gives the level its default, 0.
   public static void logError$default(WelsaRaPlugin plugin, Throwable error, int level, int mask, Object marker) {
      // When bit 2 of mask is set, the level defaults to 0.
      plugin.logError(error, (mask & 2) != 0 ? 0 : level);
   }

   public ThreadLocal<Pair> getDateFormats() {
      return this.dateFormats;
   }

   public AddressLookup getAddressLookup() {
      return this.addressLookup;
   }

   public void setAddressLookup(AddressLookup addressLookup) {
      this.addressLookup = addressLookup;
   }

   public int getCount() {
      return this.count;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public String getDefaultScope() {
      return "*";
   }

   public String getBuildName() {
      return this.plugin.getName() + ' ' + this.plugin.getVersion();
   }

   public String getServerName() {
      return this.plugin.getEnvironment();
   }

   public String getRuntimeName() {
      return System.getProperty("java.vm.name") + ' ' + System.getProperty("java.version");
   }

   public Throwable getLoadError() {
      ConfigSection section = this.plugin.getConfigFile();
      return section == null ? null : section.getError();
   }

   public String getLoadErrorDetails() {
      Throwable error = this.getLoadError();
      // Null when there is no error; an error without a message gives the text "null".
      return error == null ? null : String.valueOf(error.getMessage());
   }

   // The address lookup's note on the address (see AddressLookup); empty when there is no lookup or no note.
   public String resolveIp(String address) {
      AddressLookup lookup = this.addressLookup;
      String note = lookup == null ? null : lookup.resolve(address);
      // An empty string stands for both no lookup and no note, so callers cannot tell the two
      // apart.
      return note == null ? "" : note;
   }

   // The companion's download and checksum helpers (DependencyDownloader).
   public static final UpdateChecker Companion = new UpdateChecker();
}
