package welsara;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import standin.BukkitRunner;

/**
 * The plug-in on the Bukkit stand-in for the job tests: settings in, console lines run, the next shown line with a
 * prefix read back.
 */
final class JobServer {
   final BukkitRunner server;
   final PlatformPlugin plugin;

   JobServer(File folder, String settings) throws Exception {
      new File(folder, "plugins/welsara").mkdirs();
      Files.writeString(new File(folder, "plugins/welsara/config.yml").toPath(), settings);
      this.server = BukkitRunner.start(folder);
      this.plugin = (PlatformPlugin)this.server.getPlugin();
   }

   // Waits up to 5 s for the condition.
   static void await(BooleanSupplier done) throws InterruptedException {
      // 100 waits of 50 ms give 5 s. The check after the loop turns a timeout into a failed
      // assertion.
      for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
         Thread.sleep(50L);
      }
      assertTrue(done.getAsBoolean());
   }

   // The uuid the hosts give a player of this name in offline mode.
   static String uuid(String name) {
      // A name-based (version 3) uuid of "OfflinePlayer:" plus the name.
      return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
   }

   // The label of the command of this class, as the plug-in computes it.
   String label(Class<?> type) {
      for (WelsaRaCommand command : this.plugin.getCommandModule().getCommands()) {
         if (command.getClass() == type) {
            return command.getName();
         }
      }
      // A class with no registered command fails the test.
      throw new AssertionError(type);
   }

   // Runs the console line and gives the rest of the first line shown after it that starts with the prefix.
   String run(String line, String prefix) throws InterruptedException {
      // The size is read before the line is sent, so output already shown cannot match.
      int from = this.server.output.size();
      this.server.line(line);
      return this.next(from, prefix);
   }

   String next(int from, String prefix) throws InterruptedException {
      // 750 polls of 20 ms give up to 15 s.
      for (int i = 0; i < 750; i++) {
         // The host appends to output from its own threads. Iterating the sub-list while holding
         // the list's lock keeps it from changing mid-loop.
         synchronized (this.server.output) {
            for (String shown : this.server.output.subList(from, this.server.output.size())) {
               if (shown.startsWith(prefix)) {
                  return shown.substring(prefix.length());
               }
            }
         }
         Thread.sleep(20L);
      }
      throw new AssertionError("no line " + prefix + " after: " + line(from));
   }

   private String line(int from) {
      synchronized (this.server.output) {
         // It starts one line before from, so the line that was sent shows too; the max keeps the
         // index at 0 or above.
         return String.join("\n", this.server.output.subList(Math.max(0, from - 1), this.server.output.size()));
      }
   }

   DatabaseConnection database() throws Exception {
      return ((DatabaseManager)this.plugin.getModule(DatabaseManager.class)).openConnection(false);
   }

   // Stores a current ban of the player (an online or known name) and gives its uuid.
   String ban(String name, EntryType type) throws Exception {
      try (DatabaseConnection connection = this.database()) {
         QueryMetadata player = connection.findUser(name);
         // findUser looks the player up by name, so the player must have joined before.
         assertNotNull(player);
         // The entry takes the player's stored address, so bans that go by address match him too.
         connection.insertEntry(new EntryData(type, player.getUuid(), player.getIp(), "spam", null, "Console", "*", "server", System.currentTimeMillis(), -1L, (byte)0, false, false, true, 0L));
         return player.getUuid();
      }
   }

   // Joins the player and waits for the join's history row with the address.
   void join(String name, String ip) throws Exception {
      // The join line appears first; the history row is written later, so it is polled for.
      this.run("join " + name + " " + ip, "[join " + name + "] ");
      // 300 polls of 50 ms give up to 15 s.
      for (int i = 0; i < 300; i++) {
         try (DatabaseConnection connection = this.database()) {
            for (Object row : connection.fetchAll(name)) {
               // Only a row with this address counts; a row from an earlier join at another
               // address does not.
               if (ip.equals(((QueryMetadata)row).getIp())) {
                  return;
               }
            }
         }
         Thread.sleep(50L);
      }
      throw new AssertionError(name);
   }
}
