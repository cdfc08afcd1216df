package welsara;

import org.jetbrains.annotations.NotNull;

public final class ArgParser {
   private ArgParser() {
   }

   public static int parseOrDefault(@NotNull String[] args, int index, int def) {
      return ArgumentParser.parseInt(args, index, def);
   }
}
