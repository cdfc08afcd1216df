package welsara;

import org.jetbrains.annotations.NotNull;

public final class SenderContext {
   /**
    * A ThreadLocal, so each thread sees only the sender it set itself; a sender set on one thread
    * is invisible to work run on another.
    */
   private final ThreadLocal<Sender> currentSender = new ThreadLocal<>();

   public ThreadLocal<Sender> currentSender() {
      return this.currentSender;
   }

   public void sendMessage(@NotNull Sender sender, @NotNull CharSequence message) {
      // The message is turned into a String once, here.
      sender.sendMessage(message.toString());
   }

   // Never returns: the running command ends here and AbstractCommand.executeChecked sends the message to its sender.
   public Void reply(@NotNull CharSequence message) {
      throw new PayloadException(message);
   }

   // The callers' other names for reply.
   public Void error(@NotNull CharSequence message) {
      return this.reply(message);
   }

   public Void fail(@NotNull CharSequence message) {
      return this.reply(message);
   }

   public Void log(@NotNull CharSequence message) {
      return this.reply(message);
   }

   // The callers' other name for sendMessage.
   public void send(@NotNull Sender sender, @NotNull CharSequence message) {
      this.sendMessage(sender, message);
   }
}
