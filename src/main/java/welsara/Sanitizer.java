package welsara;

import org.jetbrains.annotations.NotNull;

/**
 * Puts player keys into one form.
 */
public final class Sanitizer {
   @NotNull
   public static final Sanitizer INSTANCE = new Sanitizer();

   private Sanitizer() {
   }

   // A uuid with its dashes: the 32-digit form gets them at 8, 12, 16 and 20; other text is returned as it is.
   @NotNull
   public final String sanitize(@NotNull String uuid) {
      if (uuid.length() != 32) {
         return uuid;
      }

      return uuid.substring(0, 8) + '-' + uuid.substring(8, 12) + '-' + uuid.substring(12, 16) + '-' + uuid.substring(16, 20) + '-' + uuid.substring(20);
   }
}
