package welsara;

import org.jetbrains.annotations.NotNull;

public final class Sanitizer {
   @NotNull
   public static final Sanitizer INSTANCE = new Sanitizer();

   private Sanitizer() {
   }

   @NotNull
   public final String sanitize(@NotNull String uuid) {
      // Only a 32-character uuid without dashes is reformatted; any other length passes through
      // unchanged.
      if (uuid.length() != 32) {
         return uuid;
      }

      // Splits 8-4-4-4-12: "0123456789abcdef0123456789abcdef" becomes
      // "01234567-89ab-cdef-0123-456789abcdef".
      return uuid.substring(0, 8) + '-' + uuid.substring(8, 12) + '-' + uuid.substring(12, 16) + '-' + uuid.substring(16, 20) + '-' + uuid.substring(20);
   }

   // Finds uuids for names and names for uuids. The original resolver (a name service) is lost, so it knows
   // none: the callers then take offline uuids or skip the row.
   @NotNull
   public static final Resolver resolver = new Resolver();

   @NotNull
   public final String normalize(@NotNull String name) {
      // The root locale gives the same lower case whatever the system locale.
      return name.toLowerCase(java.util.Locale.ROOT);
   }

   @NotNull
   public final String cleanName(@NotNull String name) {
      return name.trim();
   }

   // The callers' other name for cleanName; null stays null.
   public final String clean(String name) {
      return name == null ? null : this.cleanName(name);
   }

   public final boolean shouldSkip(@NotNull String uuid) {
      // Skips malformed uuids and the nil uuid, with or without dashes.
      return !InputValidator.isUuid(uuid) || Sender.NIL_UUID.toString().equals(this.sanitize(uuid));
   }

   public final String lookupName(@NotNull String uuid) {
      return resolver.findName(uuid);
   }

   public static final class Resolver {
      /**
       * Always null, so callers get no uuid for any name.
       */
      public UuidLookup findUuid(String name) {
         return null;
      }

      public String findName(String uuid) {
         return null;
      }
   }
}
