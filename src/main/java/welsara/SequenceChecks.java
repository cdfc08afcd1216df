/*
 * Argument guards for text: each one throws IllegalArgumentException with a short message when its
 * rule fails and returns normally otherwise.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class SequenceChecks {
   private SequenceChecks() {
   }

   public static void requireValid(@NotNull CharSequence value) {
      if (StringUtils.isBlank(value)) {
         throw new IllegalArgumentException("blank text");
      }
   }

   public static void requireSized(@NotNull CharSequence value) {
      if (value.length() == 0) {
         throw new IllegalArgumentException("empty text");
      }
   }

   public static void requireClean(@NotNull CharSequence value) {
      // Any ISO control character fails this check, including ordinary whitespace controls such as
      // a tab or a newline.
      if (value.chars().anyMatch(Character::isISOControl)) {
         throw new IllegalArgumentException("control character in text");
      }
   }
}
