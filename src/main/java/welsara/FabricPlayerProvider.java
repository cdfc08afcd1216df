/*
 * Lists the online players of the Fabric host as Senders, converting each one through the plugin's
 * getSender.
 */
package welsara;

@Platform(value = 3)
public final class FabricPlayerProvider extends OnlinePlayerProviderBase {
   public FabricPlayerProvider(PlatformPlugin plugin) {
      super(plugin);
   }

   @Override
   public Sender[] getOnlineUsers() {
      // Copies the player collection to an array first, so the result length stays fixed while the
      // senders are built.
      Object[] players = ((FabricPlugin)this.plugin).getOnlinePlayers().toArray();
      Sender[] senders = new Sender[players.length];
      for (int index = 0; index < senders.length; index++) {
         senders[index] = this.plugin.getSender(players[index]);
      }
      return senders;
   }

   @Override
   public int getOnlineCount() {
      return ((FabricPlugin)this.plugin).getOnlinePlayers().size();
   }
}
