/*
 * Shows the active lockdown's message to the command sender. When there is no active lockdown, or
 * it has no message, it replies NOT_FOUND and aborts the command instead.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class LockdownTask extends PluginTask {
   public LockdownTask(@NotNull PlatformPlugin host) {
      super(host);
   }

   @Override
   public void run() {
      Lockdown task = this.getNotifier().getActiveTask();
      CharSequence message = task != null ? task.getMessage() : null;
      if (message == null) {
         context.reply(Messages.NOT_FOUND);
         throw new AbortException();
      }

      CommandUtils.sendMessage(this, message);
   }
}
