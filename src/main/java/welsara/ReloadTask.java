package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * Reloads the settings and the messages (WelsaRaPlugin.refresh) and says so.
 */
public final class ReloadTask extends CommandContext2 {
   public ReloadTask(@NotNull Plugin2 host) {
      super(host);
   }

   @Override
   public void run() {
      this.getPlugin().refresh();
      CommandUtils.sendMessage(this, Messages.RELOAD_SUCCESS);
   }
}
