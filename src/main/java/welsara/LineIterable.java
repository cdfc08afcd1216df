/*
 * Presents the lines of a BufferedReader as a Kotlin Sequence.
 */
package welsara;

import java.io.BufferedReader;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import org.jetbrains.annotations.NotNull;

final class LineIterable implements Sequence {
   private final BufferedReader reader;
   private static String[] strings;

   @Override
   @NotNull
   public Iterator iterator() {
      // Each call builds a new stream over the same reader, and lines consumed by an earlier
      // iteration are not read again, so a second pass continues from the reader's current
      // position.
      return this.reader.lines().iterator();
   }

   public LineIterable(@NotNull BufferedReader reader) {
      // The static initializer fills strings before any instance is created, so strings[0] already
      // exists when the null check builds its message.
      Intrinsics.checkNotNull(reader, strings[0]);
      this.reader = reader;
   }

   /**
    * Static accessor that lets code outside the class reach the private reader.
    */
   public static final BufferedReader getReader$p(LineIterable $this) {
      return $this.reader;
   }

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -442954914)};
   }
}
