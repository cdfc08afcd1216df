package welsara;

import org.jetbrains.annotations.NotNull;

public final class PluginWrapper extends AbstractPunishTask {
   public PluginWrapper(@NotNull PlatformPlugin host) {
      super(host);
   }
}
