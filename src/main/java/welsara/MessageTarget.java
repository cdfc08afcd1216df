package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The kinds of staff message: a notice (alts, bans at login) and a broadcast. Each names the permission its
 * receivers need; the node names are lost, so a kind's node is its own name.
 */
public enum MessageTarget {
   NOTIFY,
   BROADCAST;

   @NotNull
   public final String getPermission() {
      // The node is name(), so renaming a constant changes the permission its receivers need.
      return this.name();
   }
}
