/*
 * Reports online players on the Velocity proxy by reading the proxy's player collection on every
 * call, either counting it or converting each Player to a Sender through the host plugin.
 */
package welsara;

import com.velocitypowered.api.proxy.Player;

import java.util.Collection;
import java.util.Iterator;

@Platform(value = 2)
public class VelocityPlayerProvider extends OnlinePlayerProviderBase {
   public VelocityPlayerProvider(PlatformPlugin host) {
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
   public Sender[] getOnlineUsers() {
      Collection players = this.getPlayers();
      if (players.isEmpty()) {
         // An empty proxy returns the shared empty array rather than allocating a new one.
         return Sender.EMPTY_ARRAY;
      } else {
         // The array is sized from the collection read once, then filled in iteration order.
         Sender[] senders = new Sender[players.size()];
         int index = 0;
         Iterator iterator = players.iterator();

         while(iterator.hasNext()) {
            Player player = (Player)iterator.next();
            senders[index++] = this.plugin.getSender(player);
         }

         return senders;
      }
   }
}
