/*
 * Starts an update check off the caller's thread.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class UpdateTask extends PluginTask {
   private final String[] args;

   public UpdateTask(@NotNull String[] args, @NotNull PlatformPlugin host) {
      super(host);
      this.args = args;
   }

   @Override
   public void run() {
      // The check gets the download address and this task's host, packed in the order
      // UpdateCheckTask unpacks them.
      this.getHost().runAsync(new UpdateCheckTask(new Object[]{UpdateCheckScheduler.getDownloadUrl(), this.getHost()}));
   }
}
