/*
 * Sends a message to a command's sender by passing it straight to CommandUtils.sendMessage.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class MessageUtils {
   private MessageUtils() {
   }

   public static void sendMessage(@NotNull CommandContext command, @NotNull CharSequence message) {
      CommandUtils.sendMessage(command, message);
   }
}
