/*
 * The read-only view of a stored record that outside listeners receive through Events.Listener.
 */
package welsara.api;

public interface Entry {
   long getId();

   String getType();

   String getUuid();

   String getIp();

   String getReason();

   String getExecutorUuid();

   String getExecutorName();

   String getServer();

   String getServerOrigin();

   long getTime();

   long getUntil();

   boolean isSilent();

   boolean isIpBan();

   boolean isActive();
}
