package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welsara.JobServer.await;
import static welsara.JobServer.uuid;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.VelocityProxy;
import standin.VelocityRunner;

/**
 * The plug-in as the Velocity stand-in builds it from velocity-plugin.json: the ban check and the join history on
 * connecting to a server, a console command that locks a server down and so redirects the next player, and the stop.
 */
class VelocityHostTest {
   @TempDir
   Path folder;

   @Test
   void banCheckHistoryLockdownAndStop() throws Exception {
      VelocityProxy proxy = VelocityRunner.start(this.folder);
      // Velocity's plugin manager wraps the container and the instance in optionals.
      PlatformPlugin plugin = (PlatformPlugin)proxy.getPluginManager().getPlugin("welsara").get().getInstance().get();
      assertTrue(plugin instanceof VelocityPlugin && plugin.isEnabled());
      assertTrue(plugin.getCommandModule() instanceof VelocityCommandModule);

      // a banned player is refused on connecting; the join of an unbanned one is written to the history
      DatabaseManager database = (DatabaseManager)plugin.getModule(DatabaseManager.class);
      try (DatabaseConnection connection = database.openConnection(false)) {
         connection.insertEntry(new EntryData(EntryType.BAN, uuid("Alex"), "10.0.0.3", "spam", null, "Console", "*", "lobby", System.currentTimeMillis(), -1L, (byte)0, false, false, true, 0L));
      }
      proxy.line("join Alex 10.0.0.3");
      // This is checked with no wait, so the refusal is decided during the connect.
      assertEquals(1, proxy.recorded("deny Alex").size());
      proxy.line("join Steve 10.0.0.2");
      assertEquals(List.of("lobby"), proxy.recorded("join Steve"));
      // The history row is written off the join, so this polls; an exception counts as not yet.
      await(() -> {
         try (DatabaseConnection connection = database.openConnection(false)) {
            return connection.findUser(uuid("Steve")) != null;
         } catch (Exception e) {
            return false;
         }
      });

      // Steve, an operator, locks his server (lobby) down with the lockdown command: the next player is sent on to
      // survival and may not come back to lobby
      String label = null;
      // This keeps the last LockdownCommand's label. Without one it stays null and the line below
      // names no command.
      for (WelsaRaCommand command : plugin.getCommandModule().getCommands()) {
         label = command instanceof LockdownCommand ? command.getName() : label;
      }
      proxy.line("op Steve");
      proxy.line("as Steve " + label + " maintenance");
      // The lockdown is in force once the notifier has an active task.
      await(() -> ((PunishmentNotifier)plugin.getModule(PunishmentNotifier.class)).getActiveTask() != null);
      Thread.sleep(200L); // the lock's listener is registered by a task of its own
      proxy.line("join Mia 10.0.0.4");
      // The proxy sends Mia from the locked lobby to survival.
      assertEquals(List.of("lobby -> survival"), proxy.recorded("redirect Mia"));
      proxy.line("as Mia server lobby");
      // The lock also refuses a later move back to lobby.
      assertEquals(List.of("connection to lobby denied"), proxy.recorded("deny Mia"));

      proxy.line("stop");
      assertFalse(plugin.isEnabled());
   }

   // A first join gives one history row: AddEntryIfAbsentTask at connect leaves it to BatchLogWriter's queue.
   @Test
   void firstJoinGivesOneHistoryRow() throws Exception {
      VelocityProxy proxy = VelocityRunner.start(this.folder);
      DatabaseManager database = (DatabaseManager)((PlatformPlugin)proxy.getPluginManager().getPlugin("welsara").get().getInstance().get()).getModule(DatabaseManager.class);
      proxy.line("join Steve 10.0.0.2");
      // This is a fixed wait, not polling, because a second row could arrive after the first; the
      // count is taken only once the queue has had time to write.
      Thread.sleep(6000L);
      try (DatabaseConnection connection = database.openConnection(false)) {
         assertEquals(1, connection.fetchAll(uuid("Steve")).size());
      }
      proxy.line("stop");
   }

   // An operator's lockdown reply reaches that operator, not the console.
   @Test
   void lockdownReplyReachesOperator() throws Exception {
      VelocityProxy proxy = VelocityRunner.start(this.folder);
      PlatformPlugin plugin = (PlatformPlugin)proxy.getPluginManager().getPlugin("welsara").get().getInstance().get();
      proxy.line("op Steve");
      proxy.line("join Steve 10.0.0.2");
      for (WelsaRaCommand command : plugin.getCommandModule().getCommands()) {
         if (command instanceof LockdownCommand) {
            proxy.line("as Steve " + command.getName() + " maintenance");
         }
      }
      await(() -> !proxy.recorded("msg Steve").isEmpty());
      // The reply goes to Steve, who ran the command, and not to the console.
      assertEquals(List.of("NOTIFY_FORMAT"), proxy.recorded("msg Steve"));
      proxy.line("stop");
   }

   // In online mode (the proxy's configuration) a refused player is still given a history row.
   @Test
   void onlineModeRecordsRefusedPlayer() throws Exception {
      VelocityProxy proxy = VelocityRunner.start(this.folder);
      DatabaseManager database = (DatabaseManager)((PlatformPlugin)proxy.getPluginManager().getPlugin("welsara").get().getInstance().get()).getModule(DatabaseManager.class);
      try (DatabaseConnection connection = database.openConnection(false)) {
         connection.insertEntry(new EntryData(EntryType.BAN, uuid("Alex"), "10.0.0.3", "spam", null, "Console", "*", "lobby", System.currentTimeMillis(), -1L, (byte)0, false, false, true, 0L));
      }
      // The proxy is switched to online mode before Alex joins.
      proxy.line("online");
      proxy.line("join Alex 10.0.0.3");
      assertEquals(1, proxy.recorded("deny Alex").size());
      QueryMetadata found = null;
      // This polls for up to 5 s for the history row of the refused player.
      for (int i = 0; i < 100 && found == null; i++) {
         Thread.sleep(50L);
         try (DatabaseConnection connection = database.openConnection(false)) {
            found = connection.findUser(uuid("Alex"));
         }
      }
      assertTrue(found != null);
      proxy.line("stop");
   }
}
