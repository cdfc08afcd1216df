/*
 * Immutable value holding a font name, size and style. The name and style may be null, and the
 * size is stored as given without any range check.
 */
package welsara;

import org.jetbrains.annotations.Nullable;

public final class ChatFont {
   @Nullable
   private final String name;
   private final int size;
   @Nullable
   private final String style;

   public ChatFont(@Nullable String name, int size, @Nullable String style) {
      this.name = name;
      this.size = size;
      this.style = style;
   }

   @Nullable
   public final String getName() {
      return this.name;
   }

   public final int getSize() {
      return this.size;
   }

   @Nullable
   public final String getStyle() {
      return this.style;
   }
}
