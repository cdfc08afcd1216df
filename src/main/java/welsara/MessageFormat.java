package welsara;

/**
 * Parts of the formatted messages. What the first commit appended to a player's name next to a coloured prefix and
 * suffix is lost, so it is empty.
 */
public final class MessageFormat {
   public static final String ENCODED_SUFFIX = "";

   private MessageFormat() {
   }
}
