/*
 * Copies the live database into a local H2 file under the plugin's data folder, in the background.
 * run reads the sender, the database and the export folder on the calling thread. It then works
 * asynchronously: it wipes the H2 file, creates the tables, copies every EntryTable and the
 * history table from the source, and reports the copied count. Any failure goes to the database's
 * error handler, and no count is sent.
 */
package welsara;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;

import org.jetbrains.annotations.NotNull;

public final class ExportTask extends PluginTask {
   public static final String FILE = "export";
   private final String[] args;
   private final boolean flag;

   public ExportTask(@NotNull String[] args, @NotNull PlatformPlugin host, boolean flag) {
      super(host);
      this.args = args;
      this.flag = flag;
   }

   @NotNull
   public static File getFile(@NotNull PlatformPlugin host) {
      return new File(host.getDataFolder(), FILE);
   }

   @Override
   public void run() {
      Sender sender = this.getSender();
      DatabaseManager database = this.getDatabase();
      File folder = getFile(this.getHost());
      this.getHost().runAsync(() -> {
         try (SqlConnection source = (SqlConnection)database.openConnection(false)) {
            // For example, a data folder /srv/p gives jdbc:h2:file:/srv/p/export/data.
            String url = "jdbc:h2:file:" + new File(folder, "data").getAbsolutePath();
            try (Connection file = DriverManager.getConnection(url)) {
               // Empties the file first through a short-lived connection, so rows from an earlier
               // export are not kept.
               file.createStatement().execute("DROP ALL OBJECTS");
            }

            try (SqlConnection target = new SqlConnection(database, DriverManager.getConnection(url))) {
               database.setupTables(target, target.getSchema(), false, false);
               for (EntryTable table : EntryTable.values()) {
                  // Each table is copied by its constant name, BANS through BYPASSES.
                  target.copyTable(source.getConnection(), table.name());
               }

               target.copyTable(source.getConnection(), SqlConnection.HISTORY);
               send(sender, Colors.TEXT + Messages.EXPORTED_COUNT + Colors.VALUE + target.countEntries());
            }
         } catch (Exception e) {
            database.handleError(e);
         }
      });
   }
}
