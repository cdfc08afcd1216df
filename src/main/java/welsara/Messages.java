/*
 * Each constant is a configurable message that acts as its own text: as a CharSequence it reads as
 * the current text, so it can be concatenated directly. load fills every text from a ConfigSection
 * keyed by the constant's name and colorizes it, and forKey does the same for any other key.
 * Before any load, and after load(null), each text is its constant's name.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public enum Messages implements CharSequence {
   ADDED, MISSING, WARNING_ADDED, WARNING_MISSING,
   BAN_NOTIFY, DENY_NOTIFY, BAN_SCREEN, DENY_SCREEN, PERMANENT_BAN, PERMANENT_IP_BAN, NOTICE, NOTIFY_FORMAT, NOTIFY_FORMAT_ALT,
   COMMAND_DISABLED, COMMAND_ERROR, NO_PERMISSION, UNKNOWN_COMMAND, MISSING_ARGUMENT, NOT_FOUND, NOT_SUPPORTED, LOCKED,
   LOOKUP_RESULT, LOOKUP_EMPTY, LOOKUP_DENIED,
   LOAD_ERROR, LOAD_ERROR_HINT, DATABASE_OFFLINE, MESSAGES_FILE, DRIVER_MISSING, RELOAD_SUCCESS, NO_DATABASE_INFO,
   PROCESSING_TABLE, IMPORTED_COUNT, SKIPPED_COUNT,
   HISTORY_EMPTY, HISTORY_HEADER, HISTORY_ENTRY, LIST_HEADER, LIST_ENTRY, LIST_RESTRICTED,
   PERMANENT_TIME, DATE_FORMAT, DETAILS_FALLBACK, ENTRY_FALLBACK, CONFIG_ERROR, SECTION_ERROR, STATE_MISSING, PENDING_HEADER,
   invalidDuration, notFound, resultCount, notAllowed, usage, parseResult, notifyTitle, lineSuffix, notifyHeader,
   notifyFooter, countReason, reasonFormat, countedFormat, foundPrefix, emptyPrefix, defaultMessage, reasonMessage,
   statusMessage, listDescription, formatter, commandDisabled, databaseUnavailable,
   EXPORTED_COUNT, UNPUNISHED_COUNT, FAKE_DATA_COUNT;

   private static final HexColorTranslator HEX_COLORS = new HexColorTranslator(null);
   @Nullable
   private static volatile ConfigSection source;
   /**
    * Volatile, like source, so a reload on one thread is seen by readers on other threads.
    */
   private volatile String text = this.name();

   public static void load(@Nullable ConfigSection section) {
      source = section;
      for (Messages message : values()) {
         // A key missing from the section falls back to the constant's name, which is then
         // colorized as well.
         message.text = section == null ? message.name() : colorize(section.getStringOrDefault(message.name(), message.name()), true);
      }
   }

   @NotNull
   public static CharSequence forKey(@NotNull String key) {
      ConfigSection section = source;
      // Reads the last loaded section; when there is none, or the key is missing, the key itself
      // is returned.
      return section == null ? key : colorize(section.getStringOrDefault(key, key), true);
   }

   @NotNull
   public static String colorize(@NotNull CharSequence text, boolean flag) {
      // Hex colors are translated before the & codes.
      char[] chars = HEX_COLORS.translateHexColors(text.toString()).toCharArray();
      for (int i = 0; i < chars.length - 1; i++) {
         // An & followed by a color or format code becomes § with the code lower-cased, so "&AHi"
         // becomes "§aHi"; "&z" and a trailing & stay as they are.
         if (chars[i] == '&' && "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx".indexOf(chars[i + 1]) >= 0) {
            chars[i] = '\u00a7';
            chars[i + 1] = Character.toLowerCase(chars[i + 1]);
         }
      }
      return new String(chars);
   }

   @NotNull
   public String replace(@NotNull String key, @Nullable Object value) {
      return Placeholders.replace(this, key, value).toString();
   }

   // The callers' other names for replace.
   @NotNull
   public String with(@NotNull String key, @Nullable Object value) {
      return this.replace(key, value);
   }

   @NotNull
   public String format(@NotNull String key, @Nullable Object value) {
      return this.replace(key, value);
   }

   @NotNull
   public String format(@Nullable Object value) {
      // The text is the format pattern: a text "Found %s" with 3 gives "Found 3".
      return String.format(this.text, value);
   }

   @Override
   public int length() {
      return this.text.length();
   }

   @Override
   public char charAt(int index) {
      return this.text.charAt(index);
   }

   @Override
   @NotNull
   public CharSequence subSequence(int start, int end) {
      return this.text.subSequence(start, end);
   }

   @Override
   @NotNull
   public String toString() {
      return this.text;
   }
}
