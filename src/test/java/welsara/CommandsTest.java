package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;

/**
 * The player commands from the console of the Bukkit stand-in: Steve and Alex share an address, Alex is banned and
 * warned. Each label is read from the command's instance.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class CommandsTest {
   /**
    * This is static because the lifecycle is per class: one server in one folder serves every
    * test.
    */
   @TempDir
   static File folder;
   private JobServer server;
   private String alex;

   @BeforeAll
   void start() throws Exception {
      // Empty settings mean the defaults, so the embedded database is used.
      this.server = new JobServer(folder, "");
      // join waits for the history row, so the bans below find both players by name.
      this.server.join("Steve", "10.0.0.2");
      this.server.join("Alex", "10.0.0.2");
      // Alex's uuid is kept for rows that tests insert later.
      this.alex = this.server.ban("Alex", EntryType.BAN);
      this.server.ban("Alex", EntryType.WARNING);
   }

   @AfterAll
   void stop() {
      this.server.server.stop();
   }

   // Runs the command with the arguments and waits for these console lines, in order.
   private void expect(Class<?> command, String args, String... lines) throws InterruptedException {
      // The output size is read before the line is sent, so only output after it can match.
      int from = this.server.server.output.size();
      this.server.server.line(this.server.label(command) + " " + args);
      for (String line : lines) {
         // next gives what follows the prefix, so an empty string means the whole line equals it.
         assertEquals("", this.server.next(from, "[console] " + line));
      }
   }

   @Test
   void history() throws Exception {
      this.expect(HistoryCommand.class, "Steve", "HISTORY_HEADER", "HISTORY_ENTRY");
   }

   @Test
   void altLookup() throws Exception {
      // the other account on the address, then the banned ones
      this.expect(LookupCommand.class, "Steve", "emptyPrefix_3076972435Alex", "Alex", "defaultMessage");
   }

   @Test
   void entryList() throws Exception {
      this.expect(ListCommand.class, "Alex", "listDescription", "LIST_ENTRY");
   }

   @Test
   void addressList() throws Exception {
      this.expect(IpHistoryCommand.class, "Alex", "LIST_HEADER", "LIST_ENTRY");
   }

   @Test
   void onlineAltList() throws Exception {
      this.expect(AltListCommand.class, "", "LIST_HEADER", "LIST_ENTRY");
   }

   @Test
   void query() throws Exception {
      try (DatabaseConnection connection = this.server.database()) {
         // A mute on another uuid, linked to Alex only through the uuid passed beside the actor
         // name "Alex". The rollback by Alex must remove it.
         connection.insertEntry(new EntryData(EntryType.MUTE, "0-0-0-0-1", null, "x", this.alex, "Alex", "*", "server", System.currentTimeMillis(), -1L, (byte)0, false, false, true, 0L));
      }
      this.expect(RollbackCommand.class, "Alex 60000 0", "resultCount");
      try (DatabaseConnection connection = this.server.database()) {
         assertEquals(null, connection.findFirst("0-0-0-0-1", null, EntryType.MUTE, false, false));
      }
   }

   @Test
   void rowWithoutNameNamesNoTarget() throws Exception {
      // the name placeholder of a history row that has no name is left empty
      try (DatabaseConnection connection = this.server.database()) {
         QueryMetadata row = new QueryMetadata(this.alex, null, "10.0.0.2", null);
         // The name placeholder becomes nothing, which leaves the template's trailing space.
         assertEquals("name ", connection.formatRecord("name _1588534497", row, true).toString());
      }
   }

   @Test
   void reason() throws Exception {
      this.expect(ReasonCommand.class, "Alex", "reasonMessage");
   }

   @Test
   void addressLookup() throws Exception {
      this.expect(IpLookupCommand.class, "Steve", "LOOKUP_RESULT");
      // Bob never joined, so the lookup finds nothing.
      this.expect(IpLookupCommand.class, "Bob", "NOT_FOUND");
   }

   @Test
   void storedEntry() throws Exception {
      // the entry is shown and staff are told (NotifyTask)
      this.expect(EntryInfoCommand.class, "Alex", "ADDED", "_1230271817 " + this.alex);
      this.expect(WarningCommand.class, "Alex", "WARNING_ADDED");
      // Steve has no warning on record.
      this.expect(WarningCommand.class, "Steve", "WARNING_MISSING");
      // Two commands with the same label would be routed to one of them.
      assertFalse(this.server.label(WarningCommand.class).equals(this.server.label(EntryInfoCommand.class)));
   }
}
