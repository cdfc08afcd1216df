/*
 * Holds six immutable connection values: host, database, user and password strings plus enabled
 * and secure flags. A second constructor follows the Kotlin default-argument pattern and
 * substitutes defaults for the last three values according to its mask.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class ConnectionSettings {
   private final String host;
   private final String database;
   private final String username;
   private final String password;
   private final boolean enabled;
   private final boolean secure;
   private static String[] strings;

   static {
      initStrings();
   }

   public final String getHost() {
      return this.host;
   }

   public final String getDatabase() {
      return this.database;
   }

   public final String getUsername() {
      return this.username;
   }

   public final String getPassword() {
      return this.password;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public final boolean isSecure() {
      return this.secure;
   }

   public ConnectionSettings(@NotNull String host, @NotNull String database, @NotNull String username, @NotNull String password, boolean enabled, boolean secure) {
      this.host = host;
      this.database = database;
      this.username = username;
      this.password = password;
      this.enabled = enabled;
      this.secure = secure;
   }

   // Default-arguments constructor: each set bit in mask replaces the matching argument with its default.
   public ConnectionSettings(String host, String database, String username, String password, boolean enabled, boolean secure, int mask, UtilityMarker marker) {
      // Only bits 8, 16 and 32 are read, for password, enabled and secure. Host, database and
      // username always pass through, and marker is ignored. For example, mask 0x18 keeps secure
      // but sets password to strings[0] and enabled to false.
      this(host, database, username,
            (mask & 8) != 0 ? strings[0] : password,
            (mask & 0x10) != 0 ? false : enabled,
            (mask & 0x20) != 0 ? false : secure);
   }

   private static final void initStrings() {
      // Runs from the static initializer, so strings[0] is ready before either constructor can use
      // it as the default password.
      strings = new String[]{StringDecoder.decode("", 1446428848)};
   }
}
