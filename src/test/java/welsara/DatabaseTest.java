package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.BukkitRunner;

/**
 * The database module as the plug-in starts it on the Bukkit stand-in: the embedded H2 database by default, MariaDB
 * at the address in the system property welsara.mariadb (default 127.0.0.1:3306; user root, no password, database test).
 */
class DatabaseTest {
   /**
    * MariaDB settings, taken from the system property welsara.mariadb.
    */
   private static final String MARIADB = "sql_host: '" + System.getProperty("welsara.mariadb", "127.0.0.1:3306") + "'\nsql_database: test\nsql_user: root\n";

   @TempDir
   File folder;

   // Starts the plug-in with these settings and gives its database module.
   private DatabaseManager start(String settings) throws Exception {
      File data = new File(this.folder, "plugins/welsara");
      data.mkdirs();
      // The server name lobby matches the "lobby" in ban(), which findRecord filters on.
      Files.writeString(new File(data, "config.yml").toPath(), "server_name: lobby\n" + settings);
      BukkitRunner.start(this.folder);
      return (DatabaseManager)((PlatformPlugin)BukkitRunner.server().getPlugin()).getModule(DatabaseManager.class);
   }

   @AfterEach
   void stop() {
      // The migrator test stops its first server itself; this then stops the second one.
      BukkitRunner.server().stop();
   }

   private static EntryData ban(EntryType type, String uuid) {
      return new EntryData(type, uuid, "10.0.0.1", "spam", null, "Console", "*", "lobby", System.currentTimeMillis(), -1L, (byte)0, false, false, true, 0L);
   }

   // Writes a ban through one connection and reads it back through another.
   private static void writeAndRead(DatabaseManager database) throws Exception {
      // A random uuid, because the MariaDB database is shared across runs and its old rows must
      // not collide.
      String uuid = UUID.randomUUID().toString();
      try (DatabaseConnection connection = database.openConnection(false)) {
         connection.insertEntry(ban(EntryType.BAN, uuid));
         connection.logEvent("Steve", uuid, "10.0.0.1", false, true);
      }

      try (DatabaseConnection connection = database.openConnection(false)) {
         assertEquals("spam", connection.findRecord(uuid, null, EntryType.BAN, "lobby", false, false).getReason());
         assertEquals(uuid, connection.findUser(uuid).getUuid());
      }
   }

   @Test
   void embeddedDatabase() throws Exception {
      DatabaseManager database = this.start("");
      assertTrue(database.getEmbeddedFile().exists());
      assertFalse(database.isNetworkMode());
      writeAndRead(database);
      try (DatabaseConnection connection = database.openConnection(false)) {
         // One entry: a fresh folder gives an empty embedded database, and logEvent writes the
         // user's history, not an entry.
         assertEquals(1L, connection.countEntries());
      }
   }

   @Test
   void mariaDb() throws Exception {
      DatabaseManager database = this.start(MARIADB);
      assertTrue(database.isNetworkMode());
      writeAndRead(database);
   }

   @Test
   void migratorCopiesTheEmbeddedDatabaseIntoMariaDb() throws Exception {
      String uuid = UUID.randomUUID().toString();
      try (DatabaseConnection connection = this.start("").openConnection(false)) {
         connection.insertEntry(ban(EntryType.MUTE, uuid));
         connection.logEvent("Steve", uuid, "10.0.0.1", false, true);
      }

      // Stopping first releases the embedded file, so that the next start, with MariaDB settings,
      // can copy it over.
      this.stop();
      DatabaseManager database = this.start(MARIADB);
      // After copying, the migrator removes the embedded file.
      assertFalse(database.getEmbeddedFile().exists());
      try (DatabaseConnection connection = database.openConnection(false)) {
         assertEquals("spam", connection.findFirst(uuid, null, EntryType.MUTE, false, false).getReason());
         assertEquals("Steve", connection.findUser(uuid).getName());
      }
   }

   // With a pool of one connection the alt check still runs: Alex joins on the address of Steve, who is banned.
   @Test
   void altNoticeWithAPoolOfOne() throws Exception {
      // With a single pooled connection, the alt check fails if it needs a second connection while
      // one is held.
      JobServer server = new JobServer(this.folder, "sql_pool_size: 1\n");
      server.join("Steve", "10.0.0.2");
      server.ban("Steve", EntryType.BAN);
      // An empty string means the whole console line equals the prefix.
      assertEquals("", server.run("join Alex 10.0.0.2", "[console] reasonFormatStevelineSuffix"));
   }
}
