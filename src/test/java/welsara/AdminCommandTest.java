/*
 * Drives the admin command from the console of a JobServer whose configuration points import_url
 * at an H2 file database in the temporary folder, with one player joined beforehand. Each test
 * sends a console line and waits for an output line with the expected prefix. It then checks what
 * run returns, which the tests treat as the rest of that line, so an empty result means an exact
 * match.
 */
package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;

/**
 * AdminCommand's jobs before its licence check, from the console of the Bukkit stand-in. Its label and subcommands
 * are hidden strings, written here as the string stand-in gives them.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class AdminCommandTest {
   /**
    * The trailing space lets a subcommand be appended directly; the info test trims it to send the
    * label on its own.
    */
   private static final String ADMIN = "_2101066708 ";
   @TempDir
   static File folder;
   private JobServer server;

   @BeforeAll
   void start() throws Exception {
      // The source database sits in the same temporary folder, so each run starts from a fresh
      // file.
      this.server = new JobServer(folder, "import_url: 'jdbc:h2:file:" + new File(folder, "source").getAbsolutePath() + "'\n");
      this.server.join("Steve", "10.0.0.2");
   }

   @AfterAll
   void stop() {
      this.server.server.stop();
   }

   @Test
   void info() throws Exception {
      // the version line: the plug-in's version, the build (Spigot here) and the host's version
      assertTrue(this.server.run(ADMIN.trim(), "[console] _2480073769").startsWith(VersionInfo.getVersion()));
   }

   @Test
   void licenceCheck() throws Exception {
      // the subcommands after the check need AdminCommand.token: without it the reload ends in the info
      int from = this.server.server.output.size();
      // The output size is taken before sending, so next only searches the lines this command
      // produces.
      this.server.server.line(ADMIN + "_217199617");
      // The failure is logged before the version line is printed.
      assertTrue(this.server.next(from, "[log welsara] SEVERE ").startsWith("java.io.IOException"));
      assertTrue(this.server.next(from, "[console] _2480073769").startsWith(VersionInfo.getVersion()));
   }

   @Test
   void statisticsId() throws Exception {
      this.server.run(ADMIN + "_2135120855", "[console] _1132012530");
   }

   @Test
   void infoText() throws Exception {
      // An exact match: nothing may follow the expected text.
      assertEquals("", this.server.run(ADMIN + "_1106607410", "[console] " + "_10296221081.0._567480156"));
   }

   @Test
   void importPicksTheImporterAndReadsTheSource() throws Exception {
      // The importer's own name is used, so the test follows whatever RecordImporter reports.
      String importer = new RecordImporter(this.server.plugin).getName();
      // An unknown importer name gets the not-found message.
      assertEquals("", this.server.run(ADMIN + "_2371967612 nothing", "[console] " + "NOT_FOUND"));
      // the named importer reads the source database, then the counts come back
      this.server.run(ADMIN + "_2371967612 " + importer, "[console] statusMessage");
   }

   @Test
   void export() throws Exception {
      // A kick is added first, so the exported table has at least one row.
      this.server.ban("Steve", EntryType.KICK);
      long count;
      try (DatabaseConnection connection = this.server.database()) {
         count = connection.countEntries();
      }
      assertEquals("", this.server.run(ADMIN + "_2848557273", "[console] " + "EXPORTED_COUNT" + count));
      // Opens the exported H2 file directly to check what was written.
      try (Connection file = DriverManager.getConnection("jdbc:h2:file:" + new File(ExportTask.getFile(this.server.plugin), "data").getAbsolutePath());
           ResultSet rows = file.createStatement().executeQuery("SELECT COUNT(*) FROM KICKS")) {
         rows.next();
         assertTrue(rows.getLong(1) >= 1L);
      }
   }

   @Test
   void unpunishAliases() throws Exception {
      this.server.join("Alex", "10.0.0.3");
      // A second player is muted so that exactly one record is open for them.
      String uuid = this.server.ban("Alex", EntryType.MUTE);
      assertEquals("", this.server.run(ADMIN + "_3227169527 Alex sorry", "[console] " + "UNPUNISHED_COUNT1"));
      try (DatabaseConnection connection = this.server.database()) {
         // After the lift no active mute is found for that uuid.
         assertNull(connection.findFirst(uuid, null, EntryType.MUTE, false, false));
      }
      // An unknown name ends with the not-found message, as UnpunishTask sends when neither a uuid
      // nor an address is found.
      assertEquals("", this.server.run(ADMIN + "_3227169527 Nobody", "[console] " + "NOT_FOUND"));
   }
}
