package welsara;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.BukkitRunner;

/**
 * The command path on the Bukkit stand-in: an unknown label reaches the fallback, a player without the permission is
 * refused, and tab completion answers.
 */
class CommandPathTest {
   // LockdownCommand's label as the code computes it (plugin.yml names it so).
   private static final String COMMAND = "_2586502830";

   @TempDir
   File folder;

   @AfterEach
   void stop() {
      // Each test holds its runner in a local, so the server is stopped here through the static
      // accessor before the next test starts one.
      BukkitRunner.server().stop();
   }

   @Test
   void unknownLabelReachesTheFallback() throws Exception {
      BukkitRunner server = BukkitRunner.start(this.folder);
      BukkitPlugin plugin = (BukkitPlugin)server.getPlugin();
      // Passing the label straight to onCommand, with no command object, skips the host's command
      // map and lands in the fallback.
      plugin.onCommand(server.getConsoleSender(), null, "nosuchcommand", new String[0]);
      assertNotNull(server.waitFor("[console] UNKNOWN_COMMAND", 5000L));
   }

   @Test
   void playerWithoutThePermissionIsRefused() throws Exception {
      BukkitRunner server = BukkitRunner.start(this.folder);
      server.line("join Steve");
      // Steve is never made an operator, so he lacks the command's permission; the x is only an
      // argument.
      server.line("as Steve " + COMMAND + " x");
      assertNotNull(server.waitFor("[message Steve] NO_PERMISSION", 5000L));
   }

   @Test
   void tabCompletionAnswers() throws Exception {
      BukkitRunner server = BukkitRunner.start(this.folder);
      server.line("join Alice");
      server.line("join Albert");
      // The prefix al matches Alice even though the case differs. Steve never joins in this test,
      // so he must not be offered.
      assertTrue(server.tab(server.getConsoleSender(), COMMAND + " -s al").contains("Alice"));
      assertFalse(server.tab(server.getConsoleSender(), COMMAND + " -s al").contains("Steve"));
   }
}
