/*
 * Task that reloads the plug-in and then tells the sender it succeeded; if the reload throws, no
 * message is sent.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class ReloadTask extends PluginTask {
   public ReloadTask(@NotNull PlatformPlugin host) {
      super(host);
   }

   @Override
   public void run() {
      this.getPlugin().onReload();
      CommandUtils.sendMessage(this, Messages.RELOAD_SUCCESS);
   }
}
