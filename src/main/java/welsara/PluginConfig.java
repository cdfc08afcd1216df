/*
 * Reads typed settings from one ConfigSection by fixed key. Each getter looks its key up on every
 * call and returns a built-in default when the key is absent, and this class caches nothing. A few
 * values are derived: the SQL host may gain a port, the storage type follows from the host, and
 * the import database type comes from the import URL. Several getters only delegate to another
 * getter.
 */
package welsara;

import java.util.List;

public final class PluginConfig {
   private final ConfigSection section;

   public PluginConfig(ConfigSection section) {
      this.section = section;
   }

   public String getSqlHost() {
      String host = this.section.getStringOrDefault("sql_host", "");
      // A bare host gets the port appended, 3306 by default, so "db" becomes "db:3306". A host
      // that already holds a colon, such as "db:3307" or an IPv6 literal, is returned as it is. An
      // empty host stays empty.
      return host.isEmpty() || host.indexOf(':') >= 0 ? host : host + ':' + this.section.getIntOrDefault("sql_port", 3306);
   }

   public String getSqlDatabase() {
      return this.section.getStringOrDefault("sql_database", "welsara");
   }

   public String getSqlUser() {
      return this.section.getStringOrDefault("sql_user", "root");
   }

   public String getSqlPassword() {
      return this.section.getStringOrDefault("sql_password", "");
   }

   public int getMaxPoolSize() {
      // This is the connection pool's largest size, 10 when unset.
      return this.section.getIntOrDefault("sql_pool_size", 10);
   }

   public String getServerName() {
      return this.section.getStringOrDefault("server_name", "server");
   }

   public boolean isHistoryEnabled() {
      return this.section.getBooleanOrDefault("history", true);
   }

   public String getConsoleName() {
      return this.section.getStringOrDefault("console_name", "Console");
   }

   public boolean useDisplayNames() {
      return this.section.getBooleanOrDefault("use_display_names", false);
   }

   public String getType() {
      // An empty host, the default, selects "h2", and any host selects "mariadb".
      return this.getSqlHost().isEmpty() ? "h2" : "mariadb";
   }

   public byte getDebugLevel() {
      // The int is narrowed to a byte, so values outside -128..127 wrap, and 300 gives 44.
      return (byte)this.section.getIntOrDefault("debug", 0);
   }

   public List<String> getDisabledCommands() {
      return this.section.getStringList("disabled_commands");
   }

   public String getVaultWorld() {
      // The default is null, so callers must handle the case where no world is set.
      return this.section.getStringOrDefault("vault_world", null);
   }

   public String[] getVaultGroups() {
      // The list is copied into an array, and an empty list gives an empty array.
      return (String[])this.section.getStringList("vault_groups").toArray(new String[0]);
   }

   public boolean isNotifyEnabled() {
      return this.section.getBooleanOrDefault("notify_staff", true);
   }

   public boolean isFallbackEnabled() {
      return this.section.getBooleanOrDefault("join_name_fallback", false);
   }

   public List<String> getExcludedServers() {
      return this.section.getStringList("excluded_servers");
   }

   public byte getMaxNameLength() {
      // This is narrowed to a byte like the debug level, so 16 stays 16 but 200 becomes -56.
      return (byte)this.section.getIntOrDefault("max_name_length", 16);
   }

   public boolean isNameCheckEnabled() {
      return this.section.getBooleanOrDefault("name_check", true);
   }

   public boolean isCheckDisabled() {
      return this.section.getBooleanOrDefault("login_check_disabled", false);
   }

   public boolean isQuietLookup() {
      return this.section.getBooleanOrDefault("quiet_lookup", false);
   }

   public boolean isNotificationsEnabled() {
      return this.section.getBooleanOrDefault("notifications", true);
   }

   public boolean isConsoleNotify() {
      return this.section.getBooleanOrDefault("notify_console", true);
   }

   public boolean isTimeOffsetEnabled() {
      return this.section.getBooleanOrDefault("time_offset", false);
   }

   public boolean isTimeOffsetSkipped() {
      return this.section.getBooleanOrDefault("skip_time_offset", false);
   }

   public boolean isBehindProxy() {
      return this.section.getBooleanOrDefault("behind_proxy", false);
   }

   public boolean isJoinHistoryDisabled() {
      return this.section.getBooleanOrDefault("join_history_disabled", false);
   }

   public boolean isProxyMessaging() {
      return this.section.getBooleanOrDefault("proxy_messaging", false);
   }

   public String getDetailsText() {
      return this.section.getStringOrDefault("details_text", "");
   }

   // The alt check at join: 1 notifies, 2 also punishes an alt of an actively banned account, 3 of any banned one.
   public int getAltCheckLevel() {
      return this.section.getIntOrDefault("alt_check_level", 1);
   }

   public boolean notifyAlts() {
      return this.section.getBooleanOrDefault("notify_alts", true);
   }

   public boolean notifySharedIp() {
      return this.section.getBooleanOrDefault("notify_shared_ip", false);
   }

   public int getNotifyThreshold() {
      // The default is 5.
      return this.section.getIntOrDefault("alt_notify_threshold", 5);
   }

   public boolean notifyRemote() {
      return this.section.getBooleanOrDefault("notify_remote", false);
   }

   public String getLocale() {
      return this.section.getStringOrDefault("locale", "en");
   }

   public boolean isWhitelistEnabled() {
      return this.section.getBooleanOrDefault("whitelist_enabled", false);
   }

   public List<String> getWhitelist() {
      return this.section.getStringList("whitelist");
   }

   public String getDefaultName() {
      return this.section.getStringOrDefault("default_name", "");
   }

   public String getString(String key) {
      // This reads any key, giving "" when it is absent, for keys with no getter of their own.
      return this.section.getStringOrDefault(key, "");
   }

   // The callers' other name for getServerName.
   public String getServerId() {
      return this.getServerName();
   }

   public String getServerUid() {
      // It falls back to the server name, which itself falls back to "server", so with neither key
      // set it is "server".
      return this.section.getStringOrDefault("server_uid", this.getServerName());
   }

   public int getRetryLimit() {
      // The default is 3.
      return this.section.getIntOrDefault("sql_retry_limit", 3);
   }

   public boolean isListRestricted() {
      return this.section.getBooleanOrDefault("list_restricted", false);
   }

   public boolean isLookupEnabled() {
      return this.section.getBooleanOrDefault("ip_lookup_enabled", true);
   }

   public int getDefaultLimit() {
      return this.section.getIntOrDefault("lookup_limit", 10);
   }

   public boolean isConsoleRestricted() {
      return this.section.getBooleanOrDefault("lookup_console_restricted", false);
   }

   public int getListThreshold() {
      return this.section.getIntOrDefault("list_threshold", 1);
   }

   public boolean isRestricted() {
      return this.section.getBooleanOrDefault("query_restricted", false);
   }

   public boolean isUseResolver() {
      return this.section.getBooleanOrDefault("use_resolver", false);
   }

   public String getServerScope() {
      return this.section.getStringOrDefault("import_scope", "");
   }

   // The callers' other names for getServerScope and getServerName.
   public String getServerMode() {
      return this.getServerScope();
   }

   public String getServerType() {
      return this.getServerName();
   }

   public String getImportUrl() {
      return this.section.getStringOrDefault("import_url", "");
   }

   public String getImportUser() {
      return this.section.getStringOrDefault("import_user", "");
   }

   public String getImportPassword() {
      return this.section.getStringOrDefault("import_password", "");
   }

   public boolean isImportIps() {
      return this.section.getBooleanOrDefault("import_ips", true);
   }

   public String getImportDatabaseType() {
      String[] parts = this.getImportUrl().split(":");
      return parts.length > 1 ? parts[1] : "";
   }

   // The addresses of the files DependencyDownloader fetches, each with its checksum after a separator. The build
   // wrote them into the plug-in; they are lost, so there are none.
   public String[] getAliases() {
      return new String[0];
   }

   // The address DependencyDownloader fetches the lookup's jar from, with the buyer's licence in it. The build wrote it
   // into the plug-in; it is lost and no key, setting or file supplies it, so it is empty and that download fails.
   public String getSecret() {
      return "";
   }
}
