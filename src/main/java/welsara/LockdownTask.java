package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The lockdown's state for the admin command: the message of the lockdown in force, else the not-found message.
 * CommandHandler2 starts and ends lockdowns.
 */
public final class LockdownTask extends CommandContext2 {
   public LockdownTask(@NotNull Plugin2 host) {
      super(host);
   }

   @Override
   public void run() {
      PunishmentListTask task = this.getNotifier().getActiveTask();
      CharSequence message = task != null ? task.getMessage() : null;
      if (message == null) {
         context.reply(Messages.NOT_FOUND);
         throw new AbortException();
      }

      CommandUtils.sendMessage(this, message);
   }
}
