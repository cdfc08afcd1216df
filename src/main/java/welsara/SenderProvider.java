/*
 * Source of the users currently online, given both as an array and as a count.
 */
package welsara;

public interface SenderProvider {
   Sender[] getOnlineUsers();

   int getOnlineCount();
}
