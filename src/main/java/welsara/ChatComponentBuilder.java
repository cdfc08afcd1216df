/*
 * Holds the settings of one chat text component (text, link, hover text, colour, click and hover
 * events, insertion, font) and a mutable list of child entries, and lets callers chain addChild
 * calls. The full constructor stores its arguments as given. The mask constructor first replaces
 * each masked argument with a default, and the no-argument constructor uses it to build a builder
 * where every field has its default.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatComponentBuilder {
   @Nullable
   private String text;
   @Nullable
   private String url;
   @Nullable
   private String hoverText;
   /**
    * Holds whatever is passed to the full constructor; the mask path puts 16777215 here instead
    * when bit 8 is set.
    */
   private int color;
   @Nullable
   private StringPair clickEvent;
   @Nullable
   private String insertion;
   @Nullable
   private ChatHover hoverEvent;
   @Nullable
   private ChatFont font;
   /**
    * Stored as passed, not copied, and returned as-is by getChildren, so changes made through
    * either reference show up in this builder.
    */
   @NotNull
   private final List children;

   @Nullable
   public final String getText() {
      return this.text;
   }

   @Nullable
   public final String getUrl() {
      return this.url;
   }

   @Nullable
   public final String getHoverText() {
      return this.hoverText;
   }

   public final int getColor() {
      return this.color;
   }

   @Nullable
   public final StringPair getClickEvent() {
      return this.clickEvent;
   }

   @Nullable
   public final String getInsertion() {
      return this.insertion;
   }

   @Nullable
   public final ChatHover getHoverEvent() {
      return this.hoverEvent;
   }

   @Nullable
   public final ChatFont getFont() {
      return this.font;
   }

   @NotNull
   public final List getChildren() {
      return this.children;
   }

   /**
    * Appends a ResolvedName built from this builder and the three arguments, then returns this
    * builder so calls can be chained; repeated calls add separate entries.
    */
   public final ChatComponentBuilder addChild(@Nullable String text, @Nullable String extra, boolean flag) {
      this.children.add(new ResolvedName(this, text, extra, flag));
      return this;
   }

   /**
    * Only bit value 4 of mask is tested: when set, flag becomes true before delegating, while text
    * and extra always pass through unchanged.
    */
   public static ChatComponentBuilder addChild$default(ChatComponentBuilder builder, String text, String extra, boolean flag, int mask, Object marker) {
      if ((mask & 4) != 0) {
         flag = true;
      }

      return builder.addChild(text, extra, flag);
   }

   public ChatComponentBuilder(@Nullable String text, @Nullable String url, @Nullable String hoverText, int color, @Nullable StringPair clickEvent, @Nullable String insertion, @Nullable ChatHover hoverEvent, @Nullable ChatFont font, @NotNull List children) {
      this.text = text;
      this.url = url;
      this.hoverText = hoverText;
      this.color = color;
      this.clickEvent = clickEvent;
      this.insertion = insertion;
      this.hoverEvent = hoverEvent;
      this.font = font;
      this.children = children;
   }

   // each set bit in mask replaces the matching argument with its default value
   public ChatComponentBuilder(String text, String url, String hoverText, int color, StringPair clickEvent, String insertion, ChatHover hoverEvent, ChatFont font, List children, int mask, UtilityMarker marker) {
      // Example: mask 9 (1 + 8) drops text to null and forces color to 16777215, while url, the
      // events, font and children keep the passed values.
      this((mask & 1) != 0 ? null : text,
         (mask & 2) != 0 ? null : url,
         (mask & 4) != 0 ? null : hoverText,
         (mask & 8) != 0 ? 16777215 : color,
         (mask & 16) != 0 ? null : clickEvent,
         (mask & 32) != 0 ? null : insertion,
         (mask & 64) != 0 ? null : hoverEvent,
         (mask & 128) != 0 ? null : font,
         (mask & 256) != 0 ? new ArrayList() : children);
   }

   /**
    * Mask 511 sets all nine bits from 1 to 256, so every passed value is discarded: the seven
    * reference fields become null, color becomes 16777215 and children becomes a fresh empty
    * ArrayList.
    */
   public ChatComponentBuilder() {
      this((String)null, (String)null, (String)null, 0, (StringPair)null, (String)null, (ChatHover)null, (ChatFont)null, (List)null, 511, (UtilityMarker)null);
   }
}
