/*
 * Moves entries from an external database into this one using the importer named by the command.
 * run picks the importer, connects to the import URL with the configured user and password,
 * migrates into a fresh connection, and then reports the importer's status. This work runs in the
 * background or on the calling thread, as the importer asks.
 */
package welsara;

import java.sql.Connection;
import java.sql.DriverManager;

import org.jetbrains.annotations.NotNull;

public final class ImportTask extends PluginTask {
   private final String[] args;

   public ImportTask(@NotNull String[] args, @NotNull PlatformPlugin host) {
      super(host);
      this.args = args;
   }

   @NotNull
   public static Importer[] getImporters(@NotNull PlatformPlugin host) {
      return new Importer[]{new BanHistoryImporter(host), new DatabaseBanSync(host), new DatabaseTableLoader(host), new PlayerDataDatabase(host), new RecordImporter(host)};
   }

   @Override
   public void run() {
      String name = CommandUtils.resolveTarget(this, ArgumentReader.getArg(this.args, 1));
      Importer importer = null;
      for (Importer table : getImporters(this.getHost())) {
         // The first enabled importer whose name matches wins, so the order in getImporters breaks
         // ties.
         if (importer == null && table.isEnabled() && table.isNameEqual(name)) {
            importer = table;
         }
      }

      if (importer == null) {
         context.reply(Messages.NOT_FOUND);
         throw new AbortException();
      }

      Importer chosen = importer;
      Sender sender = this.getSender();
      PluginConfig settings = this.getPlugin().getSettings();
      DatabaseManager database = this.getDatabase();
      Runnable work = () -> {
         try (Connection source = DriverManager.getConnection(settings.getImportUrl(), settings.getImportUser(), settings.getImportPassword());
              DatabaseConnection target = database.openConnection(false)) {
            chosen.migrateTable(name, source, target, settings.isImportIps());
         } catch (Exception e) {
            database.handleError(e);
         }

         // This sits outside the try, so the status is sent even when the migration failed.
         chosen.sendStatus(sender);
      };
      if (chosen.isAsync()) {
         this.getHost().runAsync(work);
      } else {
         work.run();
      }
   }
}
