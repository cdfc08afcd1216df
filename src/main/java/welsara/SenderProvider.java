package welsara;

/**
 * A module that lists the players online on its host.
 */
public interface SenderProvider {
   CommandSender2[] getOnlineUsers();

   int getOnlineCount();
}
