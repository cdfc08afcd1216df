package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welsara.JobServer.await;
import static welsara.JobServer.uuid;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.BungeeProxy;
import standin.BungeeRunner;

/**
 * The plug-in as the BungeeCord stand-in loads it from bungee.yml: a command through the proxy's command map, the
 * ban check on connecting to a server, a lockdown, and the stop.
 */
class BungeeHostTest {
   @TempDir
   File folder;

   @Test
   void commandBanCheckLockdownAndStop() throws Exception {
      // Each test starts its own proxy in a fresh temporary folder, so no database rows or
      // settings carry over from another test.
      BungeeProxy proxy = BungeeRunner.start(this.folder);
      PlatformPlugin plugin = (PlatformPlugin)proxy.getPluginManager().getPlugin("welsara");
      assertTrue(plugin instanceof BungeePlugin && plugin.isEnabled());
      assertTrue(plugin.getCommandModule() instanceof BungeeCommandModule);

      // a console command reaches the command through the proxy's command map, which replies
      String label = plugin.getCommandModule().getCommands().iterator().next().getName();
      proxy.line(label);
      // The reply can come after line returns, so this polls for up to 5 s instead of asserting at
      // once.
      await(() -> !proxy.texts("console", null).isEmpty());

      // a banned player is refused on connecting to his first server (disconnected with the ban screen), an unbanned
      // one is let through
      try (DatabaseConnection connection = ((DatabaseManager)plugin.getModule(DatabaseManager.class)).openConnection(false)) {
         // uuid("Alex") is the uuid the proxy gives Alex in offline mode, so this row matches the
         // player who joins below.
         connection.insertEntry(new EntryData(EntryType.BAN, uuid("Alex"), "10.0.0.3", "spam", null, "Console", "*", "lobby", System.currentTimeMillis(), -1L, (byte)0, false, false, true, 0L));
      }
      proxy.line("join Alex 10.0.0.3");
      // This is asserted with no wait, so the refusal has to be settled while the join itself is
      // handled.
      assertEquals(List.of("BAN_SCREEN"), proxy.texts("kick", "Alex"));
      assertNull(proxy.getPlayer("Alex"));
      proxy.line("join Steve 10.0.0.2");
      assertEquals(List.of("lobby"), proxy.texts("server", "Steve"));

      // a lockdown (the command with a message) refuses the next player
      proxy.line(label + " maintenance");
      // The lockdown is applied by tasks; the next join waits for them so that Mia cannot slip in
      // first.
      assertTrue(proxy.awaitTasks(5000L));
      proxy.line("join Mia 10.0.0.4");
      assertNull(proxy.getPlayer("Mia"));
      assertTrue(proxy.texts("server", "Mia").isEmpty());

      proxy.line("stop");
      assertFalse(plugin.isEnabled());
      // Stopping the plug-in kicks Steve, the only player still online, exactly once.
      assertEquals(1, proxy.texts("kick", "Steve").size());
   }

   // RecordJoinTask writes a join's history row through BatchLogWriter's queue, and an account joining from a
   // banned account's address gives an operator the alt notice.
   @Test
   void joinWrittenOnceAndAltNotice() throws Exception {
      BungeeProxy proxy = BungeeRunner.start(this.folder);
      DatabaseManager database = (DatabaseManager)((PlatformPlugin)proxy.getPluginManager().getPlugin("welsara")).getModule(DatabaseManager.class);
      String alex = uuid("Alex");
      try (DatabaseConnection connection = database.openConnection(false)) {
         connection.logEvent("Alex", alex, "10.0.0.3", false, false);
         connection.insertEntry(new EntryData(EntryType.BAN, alex, "10.0.0.3", "spam", null, "Console", "*", "lobby", System.currentTimeMillis(), -1L, (byte)0, false, false, true, 0L));
      }
      proxy.line("op Steve");
      proxy.line("join Steve 10.0.0.2");
      proxy.line("join Bob 10.0.0.3");
      await(() -> !proxy.texts("msg", "Steve").isEmpty());
      // Exactly one message: Bob's join must give the operator one alt notice, not one for each
      // pass over the queue.
      assertEquals(1, proxy.texts("msg", "Steve").size());
      try (DatabaseConnection connection = database.openConnection(false)) {
         // One row for Bob proves the join's history is written once.
         assertEquals(1, connection.fetchAll("Bob").size());
      }
      proxy.line("stop");
   }

   // With MariaDB (network mode) an operator sees a banned player's notice once.
   @Test
   void banNoticeOnceInNetworkMode() throws Exception {
      new File(this.folder, "plugins/welsara").mkdirs();
      Files.writeString(new File(this.folder, "plugins/welsara/config.yml").toPath(),
            "sql_host: '" + System.getProperty("welsara.mariadb", "127.0.0.1:3306") + "'\nsql_database: test\nsql_user: root\n");
      BungeeProxy proxy = BungeeRunner.start(this.folder);
      // This name is new on each run, because the MariaDB database is outside the temporary folder
      // and rows left by earlier runs must not match.
      String name = "N" + System.nanoTime() % 1000000L;
      String uuid = uuid(name);
      try (DatabaseConnection connection = ((DatabaseManager)((PlatformPlugin)proxy.getPluginManager().getPlugin("welsara")).getModule(DatabaseManager.class)).openConnection(false)) {
         // The ban has no address, so only the uuid can match the joining player.
         connection.insertEntry(new EntryData(EntryType.BAN, uuid, null, "spam", null, "Console", "*", "lobby", System.currentTimeMillis(), -1L, (byte)0, false, false, true, 0L));
      }
      proxy.line("op Steve");
      proxy.line("join Steve 10.0.0.2");
      proxy.line("join " + name + " 10.0.0.3");
      assertTrue(proxy.awaitTasks(5000L));
      // The tasks are drained, and this pause leaves time for a second notice, so the one-element
      // list proves "once".
      Thread.sleep(500L);
      assertEquals(List.of("BAN_NOTIFY"), proxy.texts("msg", "Steve"));
      proxy.line("stop");
   }
}
