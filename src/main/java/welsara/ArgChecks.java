package welsara;

import java.util.Arrays;

public final class ArgChecks {
   private ArgChecks() {
   }

   public static <T> Iterable<T> toIterable(T[] array) {
      return Arrays.asList(array);
   }
}
