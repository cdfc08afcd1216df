/*
 * Returns an iterator over an object array through the Kotlin runtime helper, after a Kotlin-style
 * null check that reports the argument with the first pooled string.
 */
package welsara;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;

public final class ArrayIterators {
   private static String[] strings;

   static {
      initStrings();
   }

   public static final Iterator iteratorOf(@NotNull Object[] array) {
      Intrinsics.checkNotNullParameter(array, strings[0]);
      return ArrayIteratorKt.iterator(array);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1255099676)};
   }
}
