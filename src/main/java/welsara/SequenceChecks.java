package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * The checks MessageTemplate makes on a text before it appends it: each throws IllegalArgumentException when the text
 * does not pass.
 */
public final class SequenceChecks {
   private SequenceChecks() {
   }

   // A valid text holds more than white space.
   public static void requireValid(@NotNull CharSequence value) {
      if (StringUtils.isBlank(value)) {
         throw new IllegalArgumentException("blank text");
      }
   }

   // A sized text has at least one character.
   public static void requireSized(@NotNull CharSequence value) {
      if (value.length() == 0) {
         throw new IllegalArgumentException("empty text");
      }
   }

   // A clean text holds no control character, such as a line break.
   public static void requireClean(@NotNull CharSequence value) {
      if (value.chars().anyMatch(Character::isISOControl)) {
         throw new IllegalArgumentException("control character in text");
      }
   }
}
