package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The alt notice's webhook: the setting (its key a hidden string, written as the string stand-in gives it) points
 * at a receiver on this machine. Alex joins on the address of Steve, who is banned: staff get the notice and
 * WebhookClient posts it, up to the request method, a hidden string that Java refuses, so nothing arrives.
 */
class WebhookTest {
   @TempDir
   File folder;

   @Test
   void postsTheAltNotice() throws Exception {
      List<String> received = new CopyOnWriteArrayList<>();
      HttpServer receiver = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
      receiver.createContext("/", exchange -> {
         received.add(new String(exchange.getRequestBody().readAllBytes()));
         exchange.sendResponseHeaders(204, -1);
         exchange.close();
      });
      receiver.start();
      JobServer server = new JobServer(this.folder, "_469614163: 'http://127.0.0.1:" + receiver.getAddress().getPort() + "/hook'\n");
      try {
         server.join("Steve", "10.0.0.2");
         server.ban("Steve", EntryType.BAN);
         int from = server.server.output.size();
         server.server.line("join Alex 10.0.0.2");
         assertEquals("", server.next(from, "[console] reasonFormatStevelineSuffix"));
         assertTrue(server.next(from, "[log welsara] SEVERE Database error: ").startsWith("java.net.ProtocolException: Invalid HTTP method: _14492468"));
         assertEquals(List.of(), received);
      } finally {
         server.server.stop();
         receiver.stop(0);
      }
   }
}
