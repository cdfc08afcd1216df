/*
 * A singleton that sends text to a handle. The handle must be a Bukkit CommandSender, or the cast
 * throws ClassCastException.
 */
package welsara;

import org.bukkit.command.CommandSender;
import org.jetbrains.annotations.NotNull;

public final class PlayerMessenger {
   public static final PlayerMessenger INSTANCE = new PlayerMessenger();

   private PlayerMessenger() {
   }

   public void send(@NotNull Object handle, @NotNull String message) {
      ((CommandSender)handle).sendMessage(message);
   }
}
