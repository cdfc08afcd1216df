package welsara;

import org.jetbrains.annotations.Nullable;

/**
 * The one-value part of a webhook entry (ChatComponentBuilder.getHoverEvent()); WebhookClient puts its value into the JSON.
 */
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
