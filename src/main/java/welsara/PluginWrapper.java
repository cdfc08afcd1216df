package welsara;

import org.jetbrains.annotations.NotNull;

public final class PluginWrapper extends AbstractPunishTask {
   public PluginWrapper(@NotNull Plugin2 host) {
      super(host);
   }
}
