/*
 * An immutable holder of a player's name, UUID and IP address, all strings. The constructor takes
 * them in that order and checks none.
 */
package welsara;

public final class PlayerInfo {
   private final String name;
   private final String uuid;
   private final String ip;

   public PlayerInfo(String name, String uuid, String ip) {
      this.name = name;
      this.uuid = uuid;
      this.ip = ip;
   }

   public String getName() {
      return this.name;
   }

   public String getUuid() {
      return this.uuid;
   }

   public String getIp() {
      return this.ip;
   }
}
