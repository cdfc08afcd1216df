package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The alt notice with the webhook set (its key a hidden string, written as the string stand-in gives it): Alex joins
 * on the address of Steve, who is banned, and staff get the notice. WebhookClient's request method is a hidden
 * string, so nothing is posted.
 */
class WebhookTest {
   @TempDir
   File folder;

   @Test
   void staffGetTheAltNotice() throws Exception {
      JobServer server = new JobServer(this.folder, "_469614163: 'http://localhost:1/hook'\n");
      try {
         // Steve joins first from the address Alex later uses, so Alex arrives sharing it with a
         // banned player.
         server.join("Steve", "10.0.0.2");
         server.ban("Steve", EntryType.BAN);
         assertEquals("", server.run("join Alex 10.0.0.2", "[console] reasonFormatStevelineSuffix"));
      } finally {
         // Stops the server even when the assertion fails.
         server.server.stop();
      }
   }
}
