/*
 * Immutable holder of one hover text, which may be null.
 */
package welsara;

import org.jetbrains.annotations.Nullable;

public final class ChatHover {
   @Nullable
   private final String value;

   public ChatHover(@Nullable String value) {
      this.value = value;
   }

   @Nullable
   public final String getValue() {
      return this.value;
   }
}
