/*
 * Appends one value of any type to an Appendable and picks the form from what the value is. A
 * class-load step fills the string table that names the checked parameter.
 */
package welsara;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

class TextAppender {
    private static String[] strings;

    private static final void initStrings() {
        String[] ss = new String[9];
        ss[0] = StringDecoder.decode("", 827745811);
        ss[1] = StringDecoder.decode("", -877139090);
        ss[2] = StringDecoder.decode("", -1205344540);
        ss[3] = StringDecoder.decode("", -1030737255);
        ss[4] = StringDecoder.decode("", 661601660);
        ss[5] = StringDecoder.decode("", -1753434084);
        ss[6] = StringDecoder.decode("", 922814742);
        ss[7] = StringDecoder.decode("", 2126839456);
        ss[8] = StringDecoder.decode("", -1861445996);
        strings = ss;
    }

    static {
        initStrings();
   }

   public static final void append(@NotNull Appendable appendable, Object element, @Nullable Function1 transform) throws IOException {
      Intrinsics.checkNotNullParameter(appendable, strings[8]);
      // A transform overrides every other rule. Its result is cast to CharSequence, so a result
      // that is not text throws ClassCastException.
      if(transform != null) {
         appendable.append((CharSequence)transform.invoke(element));
      } else if(!(element instanceof CharSequence) && element != null) {
         if(element instanceof Character) {
            appendable.append(((Character)element).charValue());
         } else {
            appendable.append((CharSequence)element.toString());
         }
      } else {
         appendable.append((CharSequence)element);
      }

   }
}
