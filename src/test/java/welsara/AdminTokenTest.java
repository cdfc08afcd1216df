/*
 * Runs the admin subcommands that need AdminCommand.token, using the same send-and-await pattern
 * as the other admin test. The class shares one server and database, so the tests see each other's
 * records and settings. Only setupTablesThenReload carries @Order; the ordering by annotation
 * places it after every unannotated test.
 */
package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import welsara.api.Entry;
import welsara.api.Events;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * AdminCommand's jobs behind its licence check (AdminCommand.token, which nothing in the plug-in sets: the test sets
 * it), from the console of the Bukkit stand-in at debug level 1, on a fresh data folder. The two that restart the
 * database run last.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AdminTokenTest {
   private static final String ADMIN = "_2101066708 ";
   @TempDir
   static File folder;
   private JobServer server;

   @BeforeAll
   void start() throws Exception {
      // Set before the server starts, so the command sees the token from its first use.
      AdminCommand.token = new Object();
      // Debug level 1 is the starting level that the debugLevel test later changes.
      this.server = new JobServer(folder, "debug: 1\n");
      this.server.join("Steve", "10.0.0.2");
   }

   @AfterAll
   void stop() {
      // The token is static, so it is cleared here; otherwise AdminCommandTest's licence check
      // would no longer fail.
      AdminCommand.token = null;
      this.server.server.stop();
   }

   // Runs the subcommand and waits for this console line (other jobs' lines may come in between).
   private void expect(String subcommand, String line) throws InterruptedException {
      // An empty remainder means the awaited line matched exactly.
      assertEquals("", this.server.run(ADMIN + subcommand, "[console] " + line));
   }

   @Test
   void databaseInfo() throws Exception {
      this.expect("_970217268", "_1733263964server_1049546423");
   }

   @Test
   void lockdownAndSecondReload() throws Exception {
      this.expect("_507168277", "NOT_FOUND");
      this.expect("_2599724799", "RELOAD_SUCCESS");
   }

   @Test
   void debugLevel() throws Exception {
      // The subcommand changes the debug level for every later test in this class, not just this
      // one.
      this.expect("_3664862227 2", "_39631720822");
      // The new level is read back from the module itself.
      assertEquals((byte)2, ((WelsaRaPlugin)this.server.plugin.getModule(WelsaRaPlugin.class)).getDebugLevel());
   }

   @Test
   void timeZone() throws Exception {
      this.server.run(ADMIN + "_1200490333", "[console] _483897349");
   }

   @Test
   void cleanupAndConfirm() throws Exception {
      this.expect("_2087397167", "PROCESSING_TABLE");
      this.expect("_1552716870", "MISSING_ARGUMENT");
   }

   @Test
   void pendingEntries() throws Exception {
      // Adds a pending entry for the joined player with the reason "why".
      this.expect("_319305400 Steve why", "_2828330538Steve_1355666156server");
      // The listing is matched only up to its opening bracket, then searched for the reason.
      assertTrue(this.server.run(ADMIN + "_798949861", "[console] [").contains("reason=why"));
      this.expect("_4116701301", "_2983896163");
      // After the clearing subcommand, the listing is empty.
      this.expect("_798949861", "[]");
   }

   @Test
   void entryCounts() throws Exception {
      // without its required option LookupTask answers with its usage
      this.expect("_1930545490", "usage");
   }

   @Test
   void playerCheckAndRepair() throws Exception {
      this.expect("_3675696503", "_2602717396");
      this.expect("_601849408", "_669295194");
   }

   @Test
   void list() throws Exception {
      this.server.ban("Steve", EntryType.WARNING);
      // A warning is added first, so the list has at least one entry to show.
      this.expect("_2275020626 warn 1", "LIST_ENTRY");
   }

   @Test
   void messageAndPermissionCheck() throws Exception {
      // The text arrives on the player's message line, not on the console.
      assertEquals("hello_2040930707there", this.server.run(ADMIN + "_488120283 Steve hello there", "[message Steve] "));
      // no Vault on the stand-in: the check says no
      this.expect("_2908763150 " + UUID.randomUUID(), "_3282209828_3008190955");
   }

   @Test
   void fakeData() throws Exception {
      long before;
      try (DatabaseConnection connection = this.server.database()) {
         before = connection.countEntries();
      }
      int from = this.server.server.output.size();
      // Sent by hand, so the entry count can be read before and after the job finishes.
      this.server.server.line(ADMIN + "_1491064184 5 50 50");
      this.server.next(from, "[console] _815729967");
      try (DatabaseConnection connection = this.server.database()) {
         // Exactly five new records, whatever the other two arguments are.
         assertEquals(before + 5, connection.countEntries());
      }
      // The second subcommand reports the count it was given.
      this.expect("_2517955172 3", "FAKE_DATA_COUNT3");
   }

   @Test
   void listenerHearsAddedAndLiftedEntries() throws Exception {
      // A thread-safe list, because the callbacks can run on other threads while the test reads
      // it.
      List<String> heard = new CopyOnWriteArrayList<>();
      Events.get().register(new Events.Listener() {
         @Override
         public void entryAdded(Entry entry) {
            // a fake ban may be generated inactive or already expired, which the unpunish subcommand does not lift
            if (entry.isActive() && (entry.getUntil() <= 0L || entry.getUntil() > System.currentTimeMillis())) {
               heard.add("added " + entry.getUuid());
            }
         }

         @Override
         public void entryRemoved(Entry entry) {
            heard.add("removed " + entry.getUuid());
         }
      });
      this.server.run(ADMIN + "_1491064184 5 0 0", "[console] _815729967");
      // Waits until at least one entry that the unpunish subcommand can lift has been heard.
      JobServer.await(() -> !heard.isEmpty());
      // Strips the six characters of "added " to leave the uuid.
      String uuid = heard.get(0).substring("added ".length());
      // Lifting by that uuid is expected to find exactly one open record.
      assertEquals("", this.server.run(ADMIN + "_3227169527 " + uuid + " sorry", "[console] UNPUNISHED_COUNT1"));
      // The removal callback must name the same uuid.
      JobServer.await(() -> heard.contains("removed " + uuid));
   }

   /**
    * Runs after all other tests, since the reload that follows the table setup restarts the
    * database they use.
    */
   @Test
   @Order(Integer.MAX_VALUE)
   void setupTablesThenReload() throws Exception {
      this.expect("_2047823949", "_1564212528");
      this.expect("_217199617", "RELOAD_SUCCESS");
   }
}
