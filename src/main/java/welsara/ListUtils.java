/*
 * Wraps an array as a fixed-size list view backed by that array.
 */
package welsara;

import java.util.Arrays;
import java.util.List;

class ListUtils {
   static List asList(Object[] array) {
      return Arrays.asList(array);
   }
}
