package welsara;

public final class ChatColor {
   public static final String PRIMARY = Colors.TEXT;

   private ChatColor() {
   }
}
