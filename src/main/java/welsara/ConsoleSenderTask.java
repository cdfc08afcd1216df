package welsara;

import org.jetbrains.annotations.NotNull;

public final class ConsoleSenderTask extends AbstractPunishTask {
   public ConsoleSenderTask(@NotNull PlatformPlugin host) {
      super(host);
   }

   @Override
   public String describeTarget(@NotNull Object player) {
      return this.getDatabase().getServerName();
   }
}
