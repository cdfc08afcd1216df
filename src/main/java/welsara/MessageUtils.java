package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The info text's way to reply: CommandUtils.sendMessage under the name InfoTask uses.
 */
public final class MessageUtils {
   private MessageUtils() {
   }

   public static void sendMessage(@NotNull CommandContext command, @NotNull CharSequence message) {
      CommandUtils.sendMessage(command, message);
   }
}
