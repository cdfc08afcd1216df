package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class JoinRecordFactory {
   private JoinRecordFactory() {
   }

   @NotNull
   public static CharSequence create(@NotNull CharSequence first, @NotNull CharSequence separator, @Nullable Object last) {
      return new StringBuilder().append(first).append(separator).append(last);
   }
}
