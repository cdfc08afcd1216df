package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * Reads an optional number argument.
 */
public final class ArgParser {
   private ArgParser() {
   }

   // The argument at the index as a whole number; the default when it is absent or no number.
   public static int parseOrDefault(@NotNull String[] args, int index, int def) {
      return ArgumentParser.parseInt(args, index, def);
   }
}
