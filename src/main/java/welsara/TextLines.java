/*
 * Reads text from a Reader one line at a time, either handing each line to a callback or
 * collecting all lines into a list. forEachLine buffers the reader when needed, walks a single-use
 * line sequence, and closes the reader in a finally block, so it is closed even when the callback
 * throws. readLines is built on forEachLine, so it also consumes and closes the reader it is
 * given.
 */
package welsara;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import org.jetbrains.annotations.NotNull;

public final class TextLines {
   private static String[] strings;

   static {
      initStrings();
   }

   public static final void forEachLine(@NotNull Reader reader, @NotNull Function1 action) {
      Intrinsics.checkNotNullParameter(reader, strings[4]);
      Intrinsics.checkNotNullParameter(action, strings[5]);
      // An existing BufferedReader is used directly, and any other reader is wrapped with an
      // 8192-char buffer. Either way, the reader passed in is closed afterwards.
      Closeable closeable = reader instanceof BufferedReader ? (BufferedReader)reader : new BufferedReader(reader, 8192);
      Throwable failure = null;

      try {
         BufferedReader buffered = (BufferedReader)closeable;
         // The lines can be read from the reader only once, which is why lineSequence allows only
         // a single iteration.
         Sequence lines = lineSequence(buffered);
         Iterator iterator = lines.iterator();
         while (iterator.hasNext()) {
            action.invoke(iterator.next());
         }
      } catch (Throwable e) {
         // The failure is recorded for ResourceCloser.closeSuppressed in the finally block and
         // then rethrown unchanged.
         failure = e;
         throw e;
      } finally {
         ResourceCloser.closeSuppressed(closeable, failure);
      }
   }

   public static final List readLines(@NotNull Reader reader) {
      Intrinsics.checkNotNullParameter(reader, strings[6]);
      ArrayList result = new ArrayList<>();
      // The lambda adapts addLine to Function1. Lines arrive in reader order, and an empty reader
      // gives an empty list.
      forEachLine(reader, line -> addLine(result, (String)line));
      return result;
   }

   public static final Sequence lineSequence(@NotNull BufferedReader reader) {
      Intrinsics.checkNotNullParameter(reader, strings[10]);
      // constrainOnce makes a second iterator() call throw IllegalStateException instead of
      // silently reading from the already consumed reader.
      return SequencesKt.constrainOnce((Sequence)(new LineIterable(reader)));
   }

   private static final Unit addLine(ArrayList result, String line) {
      Intrinsics.checkNotNullParameter(line, strings[19]);
      result.add(line);
      // Returns Unit.INSTANCE because a Kotlin Function1 must return a value.
      return Unit.INSTANCE;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1335742092), StringDecoder.decode("", -569242767), StringDecoder.decode("", 915447556), StringDecoder.decode("", 823452807), StringDecoder.decode("", -1467492223), StringDecoder.decode("", 973317876), StringDecoder.decode("", -1576229703), StringDecoder.decode("", -1493838521), StringDecoder.decode("", 296433148), StringDecoder.decode("", 24674740), StringDecoder.decode("", 2002638496), StringDecoder.decode("", -409256727), StringDecoder.decode("", -1258711287), StringDecoder.decode("", -993802289), StringDecoder.decode("", 1292095889), StringDecoder.decode("", -1119207160), StringDecoder.decode("", -59438487), StringDecoder.decode("", 1002593824), StringDecoder.decode("", -1412958225), StringDecoder.decode("", 1574257237)};
   }
}
