package welsara;

import java.util.List;

/**
 * The plug-in's settings, read from its main settings file. Each getter reads its key with the default that
 * applies when the file leaves it out.
 */
public final class PluginConfig {
   private final ConfigSection section;

   public PluginConfig(ConfigSection section) {
      this.section = section;
   }

   // The MariaDB server as host:port (sql_host, sql_port); empty, the default, for the embedded H2 database.
   public String getSqlHost() {
      String host = this.section.getStringOrDefault("sql_host", "");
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

   // The database's engine: "mariadb" when the settings name a host, else "h2".
   public String getType() {
      return this.getSqlHost().isEmpty() ? "h2" : "mariadb";
   }

   public byte getDebugLevel() {
      return (byte)this.section.getIntOrDefault("debug", 0);
   }

   // The commands that are switched off, in lower case.
   public List<String> getDisabledCommands() {
      return this.section.getStringList("disabled_commands");
   }

   // The world Vault checks groups and permissions in; none, the default, for all worlds.
   public String getVaultWorld() {
      return this.section.getStringOrDefault("vault_world", null);
   }

   // The Vault groups whose members pass the offline permission check.
   public String[] getVaultGroups() {
      return (String[])this.section.getStringList("vault_groups").toArray(new String[0]);
   }

   // Whether staff are told when a punished player tries to log in or joins.
   public boolean isNotifyEnabled() {
      return this.section.getBooleanOrDefault("notify_staff", true);
   }

   // Whether a join with no record by uuid and ip is looked up by name.
   public boolean isFallbackEnabled() {
      return this.section.getBooleanOrDefault("join_name_fallback", false);
   }

   // The servers whose joins the proxy leaves out of the history, in lower case.
   public List<String> getExcludedServers() {
      return this.section.getStringList("excluded_servers");
   }

   // The longest player name let in (the login check).
   public byte getMaxNameLength() {
      return (byte)this.section.getIntOrDefault("max_name_length", 16);
   }

   // Whether the login check also looks for an entry stored under the player's name.
   public boolean isNameCheckEnabled() {
      return this.section.getBooleanOrDefault("name_check", true);
   }

   // Whether a server (not a proxy) skips the login check.
   public boolean isCheckDisabled() {
      return this.section.getBooleanOrDefault("login_check_disabled", false);
   }

   // Whether a login without an address is let through the check without a warning in the log.
   public boolean getLookupMode() {
      return this.section.getBooleanOrDefault("quiet_lookup", false);
   }

   // Whether staff notifications are sent at all.
   public boolean isNotificationsEnabled() {
      return this.section.getBooleanOrDefault("notifications", true);
   }

   // Whether staff notifications are also written to the console.
   public boolean isConsoleNotify() {
      return this.section.getBooleanOrDefault("notify_console", true);
   }

   // Whether shown times get the server's time-zone offset added.
   public boolean isTimeOffsetEnabled() {
      return this.section.getBooleanOrDefault("time_offset", false);
   }

   // Whether the offset is left out unless a caller asks for it.
   public boolean isTimeOffsetSkipped() {
      return this.section.getBooleanOrDefault("skip_time_offset", false);
   }

   // Whether this server stands behind a proxy that keeps the players' history itself.
   public boolean isBehindProxy() {
      return this.section.getBooleanOrDefault("behind_proxy", false);
   }

   // Whether a join adds no history row at once (the queue still does).
   public boolean isJoinHistoryDisabled() {
      return this.section.getBooleanOrDefault("join_history_disabled", false);
   }

   // Whether messages to players go through the proxy in front of the server.
   public boolean isProxyMessaging() {
      return this.section.getBooleanOrDefault("proxy_messaging", false);
   }

   // The text put into an entry's details.
   public String getDetailsText() {
      return this.section.getStringOrDefault("details_text", "");
   }

   // The alt check at join: 1 notifies, 2 also punishes an alt of an actively banned account, 3 of any banned one.
   public int getAltCheckLevel() {
      return this.section.getIntOrDefault("alt_check_level", 1);
   }

   // Whether staff are told when a joining player has a banned alt.
   public boolean notifyAlts() {
      return this.section.getBooleanOrDefault("notify_alts", true);
   }

   // Whether staff are told when a joining player shares an address with another account.
   public boolean notifySharedIp() {
      return this.section.getBooleanOrDefault("notify_shared_ip", false);
   }

   // The number of alts from which staff are told in any case.
   public int getNotifyThreshold() {
      return this.section.getIntOrDefault("alt_notify_threshold", 5);
   }

   // Whether alt notices also go to the other servers of a network.
   public boolean notifyRemote() {
      return this.section.getBooleanOrDefault("notify_remote", false);
   }

   // The language of the messages, as its tag.
   public String getLocale() {
      return this.section.getStringOrDefault("locale", "en");
   }

   // Whether only the names in the whitelist count as listed.
   public boolean isWhitelistEnabled() {
      return this.section.getBooleanOrDefault("whitelist_enabled", false);
   }

   public List<String> getWhitelist() {
      return this.section.getStringList("whitelist");
   }

   // The name a check takes when it is given none.
   public String getDefaultName() {
      return this.section.getStringOrDefault("default_name", "");
   }

   // The text under the key, empty when the file has none.
   public String getString(String key) {
      return this.section.getStringOrDefault(key, "");
   }

   // The callers' other name for getServerName.
   public String getServerId() {
      return this.getServerName();
   }

   // The id the database info shows for this server.
   public String getServerUid() {
      return this.section.getStringOrDefault("server_uid", this.getServerName());
   }

   // How often a failed database connection is tried again.
   public int getRetryLimit() {
      return this.section.getIntOrDefault("sql_retry_limit", 3);
   }

   // Whether only privileged senders may list a player's addresses.
   public boolean isListRestricted() {
      return this.section.getBooleanOrDefault("list_restricted", false);
   }

   // Whether the address lookup command runs.
   public boolean isLookupEnabled() {
      return this.section.getBooleanOrDefault("ip_lookup_enabled", true);
   }

   // The alt lookup's limit: with more accounts it shows their number instead of their names.
   public int getDefaultLimit() {
      return this.section.getIntOrDefault("lookup_limit", 10);
   }

   // Whether the console, too, sees the alt lookup in its restricted form.
   public boolean isAllowedForConsole() {
      return this.section.getBooleanOrDefault("lookup_console_restricted", false);
   }

   // The number of alts from which the online list shows a player.
   public int getListThreshold() {
      return this.section.getIntOrDefault("list_threshold", 1);
   }

   // Whether only privileged senders may undo entries with the query command.
   public boolean isRestricted() {
      return this.section.getBooleanOrDefault("query_restricted", false);
   }

   // Whether the importers look names up through the resolver instead of taking offline uuids.
   public boolean isUseResolver() {
      return this.section.getBooleanOrDefault("use_resolver", false);
   }

   // The scope given to imported entries; empty, the default, for the plug-in's default scope.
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

   // The database an import reads from: its JDBC address, user and password.
   public String getImportUrl() {
      return this.section.getStringOrDefault("import_url", "");
   }

   public String getImportUser() {
      return this.section.getStringOrDefault("import_user", "");
   }

   public String getImportPassword() {
      return this.section.getStringOrDefault("import_password", "");
   }

   // The importers' last argument: whether they import address entries too.
   public boolean isImportIps() {
      return this.section.getBooleanOrDefault("import_ips", true);
   }

   // The engine of the import's database, the word after "jdbc:" in its address, for reading its dates.
   public String getDateOption() {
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
