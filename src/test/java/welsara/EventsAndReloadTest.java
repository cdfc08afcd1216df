package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import welsara.api.Entry;
import welsara.api.Events;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;

/**
 * On a fresh data folder with AdminCommand.token set by the test: an outside listener hears the entries the jobs add
 * and lift, and a reload finds the messages file. Fake bans need debug level 1.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class EventsAndReloadTest {
   private static final String ADMIN = "_2101066708 ";
   @TempDir
   static File folder;
   private JobServer server;

   @BeforeAll
   void start() throws Exception {
      AdminCommand.token = new Object();
      this.server = new JobServer(folder, "debug: 1\n");
   }

   @AfterAll
   void stop() {
      AdminCommand.token = null;
      this.server.server.stop();
   }

   @Test
   void listenerHearsAddedAndLiftedEntries() throws Exception {
      List<String> heard = new CopyOnWriteArrayList<>();
      Events.get().register(new Events.Listener() {
         @Override
         public void entryAdded(Entry entry) {
            // a fake ban may be generated already expired, which the unpunish subcommand does not lift
            if (entry.getUntil() <= 0L || entry.getUntil() > System.currentTimeMillis()) {
               heard.add("added " + entry.getUuid());
            }
         }

         @Override
         public void entryRemoved(Entry entry) {
            heard.add("removed " + entry.getUuid());
         }
      });
      this.server.run(ADMIN + "_1491064184 5 0 0", "[console] _815729967");
      JobServer.await(() -> !heard.isEmpty());
      String uuid = heard.get(0).substring("added ".length());
      assertEquals("", this.server.run(ADMIN + "_3227169527 " + uuid + " sorry", "[console] UNPUNISHED_COUNT1"));
      JobServer.await(() -> heard.contains("removed " + uuid));
   }

   @Test
   void reloadOnAFreshFolder() throws Exception {
      assertEquals("", this.server.run(ADMIN + "_217199617", "[console] RELOAD_SUCCESS"));
   }
}
