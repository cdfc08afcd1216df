package welsara;

import org.jetbrains.annotations.NotNull;

public class CommandRunnable implements Runnable {
   private final CommandSender2 sender;
   private final String[] args;
   private final BaseCommand2 handler;
   private final String label;

   public CommandRunnable(@NotNull CommandSender2 sender, @NotNull String[] args, @NotNull BaseCommand2 handler, @NotNull String label) {
      this.sender = sender;
      this.args = args;
      this.handler = handler;
      this.label = label;
   }

   public void run() {
      this.handler.executeChecked(this.sender, this.args, this.label);
   }
}
