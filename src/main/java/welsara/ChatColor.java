package welsara;

/**
 * The colour of a task's reply: the text colour of Colors.
 */
public final class ChatColor {
   public static final String PRIMARY = Colors.TEXT;

   private ChatColor() {
   }
}
