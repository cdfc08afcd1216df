package welsara;

import java.util.Arrays;

/**
 * Array helpers.
 */
public final class ArgChecks {
   private ArgChecks() {
   }

   // The array's elements, in order.
   public static <T> Iterable<T> toIterable(T[] array) {
      return Arrays.asList(array);
   }
}
