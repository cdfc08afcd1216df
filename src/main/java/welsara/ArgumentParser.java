/*
 * Reads an integer argument at an index and falls back to def when the index is out of range or
 * IntegerParser returns null.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class ArgumentParser {
   private ArgumentParser() {
   }

   public static int parseInt(@NotNull String[] args, int index, int def) {
      String arg = ArgumentReader.getArg(args, index);
      Integer value = arg == null ? null : IntegerParser.parseInteger(arg);
      return value == null ? def : value;
   }
}
