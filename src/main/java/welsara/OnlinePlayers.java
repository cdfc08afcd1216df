package welsara;

import com.velocitypowered.api.proxy.Player;

import java.util.Collection;
import java.util.Iterator;

@Platform(value = 2)
public class OnlinePlayers extends OnlinePlayerProviderBase {
   public OnlinePlayers(PlatformPlugin host) {
      super(host);
   }

   @Override
   public int getOnlineCount() {
      return this.getPlayers().size();
   }

   private final Collection getPlayers() {
      return (Collection)(((VelocityPlugin)this.plugin).getProxy().getAllPlayers());
   }

   @Override
   public CommandSender2[] getOnlineUsers() {
      PlatformPlugin host = this.plugin;
      Collection players = this.getPlayers();
      if (players.isEmpty()) {
         return CommandSender2.EMPTY_ARRAY;
      } else {
         CommandSender2[] senders = new CommandSender2[players.size()];
         int index = 0;
         Iterator iterator = players.iterator();

         while(iterator.hasNext()) {
            Player player = (Player)iterator.next();
            senders[index++] = host.getSender(player);
         }

         return senders;
      }
   }
}
