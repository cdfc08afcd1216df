/*
 * Fills the database with generated players. Each one gets a random uuid, an address and a name,
 * all logged inside one database execute call, and afterwards the sender is told how many were
 * written.
 */
package welsara;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

public final class FakeDataTask extends PluginTask {
   private final String[] args;

   public FakeDataTask(@NotNull String[] args, @NotNull PlatformPlugin host) {
      super(host);
      this.args = args;
   }

   @Override
   public void run() {
      int total = ArgumentParser.parseInt(this.args, 1, 0);
      Sender sender = this.getSender();
      SeededRandom random = new SeededRandom(0L, 1, null);
      this.getDatabase().execute(given -> {
         DatabaseConnection connection = (DatabaseConnection)given;
         for (int i = 0; i < total; i++) {
            String uuid = new UUID(random.nextLong(), random.nextLong()).toString();
            // Each octet is nextInt(252) + 2, so it lies in 2 to 253.
            String ip = (random.nextInt(252) + 2) + "." + (random.nextInt(252) + 2) + '.' + (random.nextInt(252) + 2) + '.' + (random.nextInt(252) + 2);
            // The name is the uuid's first eight characters, for example "1f3a9c0e" from
            // "1f3a9c0e-…".
            connection.logEvent(uuid.substring(0, 8), uuid, ip, false, true);
         }

         send(sender, Colors.TEXT + Messages.FAKE_DATA_COUNT + Colors.VALUE + total);
         return Unit.INSTANCE;
      });
   }
}
