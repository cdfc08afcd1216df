package welsara;

import org.jetbrains.annotations.Nullable;

/**
 * The three-value part of a webhook entry (ChatComponentBuilder.getFont()); WebhookClient puts its values into the JSON.
 */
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
