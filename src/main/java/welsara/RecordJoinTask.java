package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Run for each player let in, with the player's name, uuid, address and server: hands the join to BatchLogWriter's
 * queue, which writes its history row (and holds LogQueueFlusher's alt check back until then).
 */
public final class RecordJoinTask extends PluginTask {
   private final String name;
   private final String uuid;
   private final String ip;
   private final String server;

   /**
    * name, address and server may be null; uuid may not.
    */
   public RecordJoinTask(@NotNull PlatformPlugin host, @Nullable String name, @NotNull String uuid, @Nullable String ip, @Nullable String server) {
      super(host);
      this.name = name;
      this.uuid = uuid;
      this.ip = ip;
      this.server = server;
   }

   @Override
   public void run() {
      ((BatchLogWriter)this.getHost().getModule(BatchLogWriter.class)).getQueue().offer(new PlayerInfo(this.name, this.uuid, this.ip));
   }
}
