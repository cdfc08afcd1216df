package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * Reads numbers from command arguments.
 */
public final class ArgumentParser {
   private ArgumentParser() {
   }

   // The argument at the index as a number, or the default when it is missing or not a number.
   public static int parseInt(@NotNull String[] args, int index, int def) {
      String arg = ArgumentReader.getArg(args, index);
      Integer value = arg == null ? null : NumberParser2.parseInteger(arg);
      return value == null ? def : value;
   }
}
