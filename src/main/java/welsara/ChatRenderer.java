package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * A host adapter that can send a player a message through the proxy in front of the server.
 */
public interface ChatRenderer {
   void sendPlayerMessage(@NotNull CommandSender2 sender, @NotNull String message);
}
