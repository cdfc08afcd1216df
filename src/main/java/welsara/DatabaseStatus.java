/*
 * Immutable snapshot built by DatabaseManager.getDatabaseStatus. It holds the SQL host or embedded
 * path, the product name and version, a status text, and an error flag that is set when an error
 * is kept or no pool exists.
 */
package welsara;

public final class DatabaseStatus {
   private final String host;
   private final String version;
   private final String status;
   private final boolean error;

   public DatabaseStatus(String host, String version, String status, boolean error) {
      this.host = host;
      this.version = version;
      this.status = status;
      this.error = error;
   }

   public final String getHost() {
      return this.host;
   }

   public final String getVersion() {
      return this.version;
   }

   public final String getStatus() {
      return this.status;
   }

   public final boolean isError() {
      return this.error;
   }
}
