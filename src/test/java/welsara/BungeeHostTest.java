package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welsara.JobServer.await;
import static welsara.JobServer.uuid;

import java.io.File;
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
      BungeeProxy proxy = BungeeRunner.start(this.folder);
      Plugin2 plugin = (Plugin2)proxy.getPluginManager().getPlugin("welsara");
      assertTrue(plugin instanceof BungeePlugin && plugin.isEnabled());
      assertTrue(plugin.getListener() instanceof CommandHandler);

      // a console command reaches the command through the proxy's command map, which replies
      String label = plugin.getListener().getCommands().iterator().next().getName();
      proxy.line(label);
      await(() -> !proxy.texts("console", null).isEmpty());

      // a banned player is refused on connecting to his first server (disconnected with the ban screen), an unbanned
      // one is let through
      try (DatabaseConnection connection = ((DatabaseManager)plugin.getModule(DatabaseManager.class)).openConnection(false)) {
         connection.insertEntry(new EntryData(EntryType.BAN, uuid("Alex"), "10.0.0.3", "spam", null, "Console", "*", "lobby", System.currentTimeMillis(), -1L, (byte)0, false, false, true, 0L));
      }
      proxy.line("join Alex 10.0.0.3");
      assertEquals(List.of("BAN_SCREEN"), proxy.texts("kick", "Alex"));
      assertNull(proxy.getPlayer("Alex"));
      proxy.line("join Steve 10.0.0.2");
      assertEquals(List.of("lobby"), proxy.texts("server", "Steve"));

      // a lockdown (the command with a message) refuses the next player
      proxy.line(label + " maintenance");
      assertTrue(proxy.awaitTasks(5000L));
      proxy.line("join Mia 10.0.0.4");
      assertNull(proxy.getPlayer("Mia"));
      assertTrue(proxy.texts("server", "Mia").isEmpty());

      proxy.line("stop");
      assertFalse(plugin.isEnabled());
      assertEquals(1, proxy.texts("kick", "Steve").size());
   }
}
