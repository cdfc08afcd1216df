package welsara;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class TextLines {
   private static String[] strings;

   static {
      initStrings();
   }

   public static final void forEachLine(@NotNull Reader reader, @NotNull Predicate action) {
      Intrinsics.checkNotNullParameter(reader, strings[4]);
      Intrinsics.checkNotNullParameter(action, strings[5]);
      Closeable closeable = reader instanceof BufferedReader ? (BufferedReader)reader : new BufferedReader(reader, 8192);
      Throwable failure = null;

      try {
         BufferedReader buffered = (BufferedReader)closeable;
         Enumerable lines = lineSequence(buffered);
         Iterator iterator = lines.iterator();
         while (iterator.hasNext()) {
            action.accept(iterator.next());
         }
      } catch (Throwable e) {
         failure = e;
         throw e;
      } finally {
         ResourceCloser.closeSuppressed(closeable, failure);
      }
   }

   public static final List readLines(@NotNull Reader reader) {
      Intrinsics.checkNotNullParameter(reader, strings[6]);
      ArrayList result = new ArrayList<>();
      forEachLine(reader, line -> addLine(result, (String)line));
      return result;
   }

   public static final Enumerable lineSequence(@NotNull BufferedReader reader) {
      Intrinsics.checkNotNullParameter(reader, strings[10]);
      return FallbackHandler.wrap((Enumerable)(new LineIterable(reader)));
   }

   private static final Unit addLine(ArrayList result, String line) {
      Intrinsics.checkNotNullParameter(line, strings[19]);
      result.add(line);
      return Unit.INSTANCE;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.a("", -1335742092), StringDecoder.a("", -569242767), StringDecoder.a("", 915447556), StringDecoder.a("", 823452807), StringDecoder.a("", -1467492223), StringDecoder.a("", 973317876), StringDecoder.a("", -1576229703), StringDecoder.a("", -1493838521), StringDecoder.a("", 296433148), StringDecoder.a("", 24674740), StringDecoder.a("", 2002638496), StringDecoder.a("", -409256727), StringDecoder.a("", -1258711287), StringDecoder.a("", -993802289), StringDecoder.a("", 1292095889), StringDecoder.a("", -1119207160), StringDecoder.a("", -59438487), StringDecoder.a("", 1002593824), StringDecoder.a("", -1412958225), StringDecoder.a("", 1574257237)};
   }
}
