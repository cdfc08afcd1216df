/*
 * Declares one operation: delivering a text message to a given sender.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public interface ProxyMessenger {
   void sendPlayerMessage(@NotNull Sender sender, @NotNull String message);
}
