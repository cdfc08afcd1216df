package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * Runs the update check now, on the plug-in's executor (UpdateChecker2 runs it every two days).
 */
public final class UpdateTask extends CommandContext2 {
   private final String[] args;

   public UpdateTask(@NotNull String[] args, @NotNull Plugin2 host) {
      super(host);
      this.args = args;
   }

   @Override
   public void run() {
      this.getHost().runAsync(new UpdateCheckTask(new Object[]{UpdateChecker2.getDownloadUrl(), this.getHost()}));
   }
}
