package welsara;

import org.jetbrains.annotations.NotNull;

public final class ConsoleSenderTask extends AbstractPunishTask {
   public ConsoleSenderTask(@NotNull Plugin2 host) {
      super(host);
   }

   @Override
   public String describeTarget(@NotNull Object player) {
      return this.getDatabase().getServerName();
   }
}
