/*
 * Joins the stored words with single spaces. Inside a database call, it sends the text through the
 * notifier to the NOTIFY target.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

public final class NotifyTask extends PluginTask {
   private final String[] parts;
   private final boolean flag;

   public NotifyTask(@NotNull String[] parts, @NotNull PlatformPlugin host, boolean flag) {
      super(host);
      this.parts = parts;
      this.flag = flag;
   }

   @Override
   public void run() {
      String message = String.join(" ", this.parts);
      this.getDatabase().execute(connection -> {
         this.getNotifier().sendMessage((DatabaseConnection)connection, message, MessageTarget.NOTIFY, null, null, true, true, null);
         // The callback is a Kotlin function, so it must return Unit.INSTANCE.
         return Unit.INSTANCE;
      });
   }
}
