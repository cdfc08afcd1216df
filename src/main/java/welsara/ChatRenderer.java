package welsara;

import org.jetbrains.annotations.NotNull;

public interface ChatRenderer {
   void sendPlayerMessage(@NotNull CommandSender2 sender, @NotNull String message);
}
