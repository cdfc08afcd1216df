package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welsara.JobServer.await;
import static welsara.JobServer.uuid;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.BukkitRunner;

/**
 * The plug-in on the Bukkit stand-in, started from plugin.yml through BukkitPlugin: a join, the ban check at
 * pre-login and at join, and the stop.
 */
class BukkitHostTest {
   @TempDir
   File folder;

   @Test
   void recordsJoinsChecksLoginsAndStops() throws Exception {
      // Debug level 3: the ban check logs the entry it finds.
      new File(this.folder, "plugins/welsara").mkdirs();
      // The config is written before start so the plug-in loads debug level 3.
      Files.writeString(new File(this.folder, "plugins/welsara/config.yml").toPath(), "debug: 3\n");
      BukkitRunner server = BukkitRunner.start(this.folder);
      BukkitPlugin plugin = (BukkitPlugin)server.getPlugin();
      assertTrue(plugin.isEnabled());
      // Startup must log no errors.
      assertEquals(0, server.lines("[error] ").size());

      // The join is recorded by PlayerJoinListener.
      server.line("join Steve 10.0.0.2");
      DatabaseManager database = (DatabaseManager)plugin.getModule(DatabaseManager.class);
      // The join is recorded asynchronously, so the test polls. A failed open or query counts as
      // not yet recorded.
      await(() -> {
         try (DatabaseConnection connection = database.openConnection(false)) {
            return connection.findUser(uuid("Steve")) != null;
         } catch (Exception e) {
            return false;
         }
      });

      // A ban in the database: at pre-login the ban check finds it (its debug line).
      try (DatabaseConnection connection = database.openConnection(false)) {
         // A ban on every server ("*") with until -1, inserted straight into the database.
         connection.insertEntry(new EntryData(EntryType.BAN, uuid("Banned"), "10.0.0.1", "spam", null, "Console", "*", "server", System.currentTimeMillis(), -1L, (byte)0, false, false, true, 0L));
      }
      server.line("join Banned");
      assertTrue(server.lines("[log welsara] INFO ").stream().anyMatch(line -> line.contains("Banned") && line.contains("reason=spam")));
      // The join-time check finds the ban too and shows the player the ban screen.
      assertEquals("[message Banned] BAN_SCREEN", server.waitFor("[message Banned] ", 5000L));
      // Errors are counted before Alex joins, so the join of an unbanned player must add none.
      int errors = server.lines("[error] ").size();
      server.line("join Alex");
      assertNotNull(server.waitFor("[join Alex] ", 5000L));
      assertEquals(errors, server.lines("[error] ").size());

      server.line("stop");
      assertFalse(plugin.isEnabled());
      // Disabling is logged exactly once.
      assertEquals(1, server.lines("[server] Disabling welsara").size());
   }

   // A join is handled once (at pre-login): one history row, written by BatchLogWriter after the AddEntryIfAbsentTask
   // check has seen the join in its queue.
   @Test
   void joinGivesOneHistoryRow() throws Exception {
      BukkitRunner server = BukkitRunner.start(this.folder);
      DatabaseManager database = (DatabaseManager)((BukkitPlugin)server.getPlugin()).getModule(DatabaseManager.class);
      server.line("join Steve 10.0.0.2");
      // A fixed wait, so that any second write of the join would have landed before counting.
      Thread.sleep(8000L);
      try (DatabaseConnection connection = database.openConnection(false)) {
         // Exactly one row; a second handling of the join would add another.
         assertEquals(1, connection.fetchAll(uuid("Steve")).size());
      }
      server.line("stop");
   }

   // On server lobby, a ban scoped to survival shows the player nothing at join.
   @Test
   void banScopedElsewhereShowsNothingAtJoin() throws Exception {
      new File(this.folder, "plugins/welsara").mkdirs();
      Files.writeString(new File(this.folder, "plugins/welsara/config.yml").toPath(), "server_name: lobby\n");
      BukkitRunner server = BukkitRunner.start(this.folder);
      try (DatabaseConnection connection = ((DatabaseManager)((BukkitPlugin)server.getPlugin()).getModule(DatabaseManager.class)).openConnection(false)) {
         connection.insertEntry(new EntryData(EntryType.BAN, uuid("Zed"), "10.0.0.9", "spam", null, "Console", "survival", "survival", System.currentTimeMillis(), -1L, (byte)0, false, false, true, 0L));
      }
      server.line("join Zed 10.0.0.9");
      // null means no message arrived within three seconds.
      assertEquals(null, server.waitFor("[message Zed] ", 3000L));
      server.line("stop");
   }
}
