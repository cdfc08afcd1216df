/*
 * Appends a suffix to a receiver string through MessageTemplate.appendIndexed, with the first
 * entry of a string table (built once when the class loads) added right after the suffix.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class AppendSuffixUtil {
   @NotNull
   public static final String appendSuffix(@NotNull String $this$appendSuffix, @NotNull String suffix) {
      return MessageTemplate.appendIndexed($this$appendSuffix, (CharSequence)(suffix + messages[0]));
   }
   private static String[] messages;
   static {
      initStrings();
   }
   private static final void initStrings() {
      messages = new String[]{StringDecoder.decode("", 1491278434), StringDecoder.decode("", 1760983647)};
   }
}
