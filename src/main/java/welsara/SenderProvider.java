package welsara;

public interface SenderProvider {
   CommandSender2[] getOnlineUsers();

   int getOnlineCount();
}
