package welsara;

import java.io.BufferedReader;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class LineIterable implements Enumerable {
   private final BufferedReader reader;
   private static String[] strings;

   @Override
   @NotNull
   public Iterator iterator() {
      return (Iterator)(new LineIterator(this));
   }

   public LineIterable(@NotNull BufferedReader reader) {
      Checks.checkNotNull(reader, strings[0]);
      this.reader = reader;
   }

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
