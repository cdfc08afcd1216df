package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welsara.JobServer.await;
import static welsara.JobServer.uuid;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.FabricRunner;

/**
 * The plug-in as the Fabric stand-in loads it from fabric.mod.json: commands through the brigadier dispatcher, the
 * login check, and the stop.
 */
class FabricHostTest {
   @TempDir
   Path folder;

   @Test
   void commandsLoginCheckAndStop() throws Exception {
      MinecraftServer server = FabricRunner.start(this.folder);
      // The Fabric plug-in is reached through PluginHolder.defaults, not through a plugin manager.
      PlatformPlugin plugin = PluginHolder.defaults.getPlugin();
      assertTrue(plugin instanceof FabricPlugin && plugin.isEnabled());
      assertTrue(plugin.getCommandModule() instanceof FabricCommandModule);

      // a console command and a player's command line reach the command through the dispatcher, which replies
      String label = plugin.getCommandModule().getCommands().iterator().next().getName();
      // The label has to be a root node of the dispatcher, or neither the console nor a player
      // could run it.
      assertNotNull(server.method_3734().method_9235().getRoot().getChild(label));
      FabricRunner.run(label);
      FabricRunner.run("join Steve 10.0.0.2");
      // The op comes before the player's command, so Steve has its permission.
      FabricRunner.run("op Steve");
      FabricRunner.run("as Steve " + label);
      // The replies can come later, so this waits until both the console and Steve have one.
      await(() -> !server.output("[console]").isEmpty() && !server.output("[message Steve]").isEmpty());

      // a banned player is turned away while logging in
      try (DatabaseConnection connection = ((DatabaseManager)plugin.getModule(DatabaseManager.class)).openConnection(false)) {
         connection.insertEntry(new EntryData(EntryType.BAN, uuid("Alex"), "10.0.0.3", "spam", null, "Console", "*", "lobby", System.currentTimeMillis(), -1L, (byte)0, false, false, true, 0L));
      }
      FabricRunner.run("join Alex 10.0.0.3");
      assertEquals(1, server.output("[disconnect Alex]").size());
      assertNull(server.method_3760().find("Alex"));
      // Only Steve counts as online; Alex's refused login leaves the count at 1.
      assertEquals(1, plugin.getOnlineCount());

      FabricRunner.run("stop");
      assertFalse(plugin.isEnabled());
   }

   @Test
   void groupAliases() throws Exception {
      MinecraftServer server = FabricRunner.start(this.folder);
      PlatformPlugin plugin = PluginHolder.defaults.getPlugin();
      String[] aliases = AbstractCommand.Companion.getGroupNames((WelsaRaPlugin)plugin.getModule(WelsaRaPlugin.class));

      // each group name the settings allow is a root command beside the plug-in's own commands
      assertTrue(aliases.length > 0);
      // This holds only if the root has no node besides the commands and their group aliases.
      assertEquals(plugin.getCommandModule().getCommands().size() + aliases.length, server.method_3734().method_9235().getRoot().getChildren().size());

      // it asks for its own permission: a player without it is refused by the dispatcher
      FabricRunner.run("join Steve 10.0.0.2");
      // Steve is not an operator on this server, so the dispatcher refuses the alias and sends him
      // one message.
      FabricRunner.run("as Steve " + aliases[0]);
      assertEquals(1, server.output("[message Steve]").size());
      FabricRunner.run("stop");
   }
}
