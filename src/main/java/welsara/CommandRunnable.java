/*
 * Packages one command call as a Runnable so it can be handed to a scheduler or executor. When
 * run, it forwards the stored sender, arguments and label to the handler's executeChecked on
 * whatever thread runs it.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public class CommandRunnable implements Runnable {
   private final Sender sender;
   private final String[] args;
   private final AbstractCommand handler;
   private final String label;

   public CommandRunnable(@NotNull Sender sender, @NotNull String[] args, @NotNull AbstractCommand handler, @NotNull String label) {
      this.sender = sender;
      this.args = args;
      this.handler = handler;
      this.label = label;
   }

   public void run() {
      this.handler.executeChecked(this.sender, this.args, this.label);
   }
}
