package welsara;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Pair;

/**
 * The text helpers of the message code: placeholder replacement and the formatting steps DatabaseConnections hands on.
 * The original placeholder names are lost with this class, so a step fills in only what
 * DatabaseConnections.replacePlaceholders knows (a player's name and uuid, prefix and suffix) and hands the rest of the
 * text back unchanged.
 */
public final class StringUtilsKt {
   private StringUtilsKt() {
   }

   public static boolean contains(@NotNull CharSequence text, @NotNull CharSequence part) {
      // Compares characters literally and case-sensitively.
      return text.toString().contains(part);
   }

   @NotNull
   public static String replace(@NotNull CharSequence text, @NotNull CharSequence key, @Nullable Object value) {
      // Replaces every occurrence, and a null value removes the key. For example, "Hi %p" with
      // "%p" and null gives "Hi ".
      return text.toString().replace(key, value == null ? "" : String.valueOf(value));
   }

   // The prefix and suffix of a player where Vault does not give them; the original lookup is lost, so none.
   @NotNull
   public static Pair lookupPrefixSuffix(@NotNull DatabaseConnection dp, @NotNull String uuid) {
      // Both parts are empty strings, never null, so callers can concatenate them directly.
      return new Pair("", "");
   }

   @NotNull
   public static CharSequence formatTemplate(@NotNull DatabaseConnection dp, @NotNull CharSequence text) {
      // Returns the text exactly as given.
      return text;
   }

   @NotNull
   public static CharSequence applyEntity(@NotNull DatabaseConnection dp, @NotNull QueryMetadata metadata, @NotNull CharSequence text, boolean uriEncoded) {
      // The metadata's name and uuid fill the text, and uriEncoded is passed on unchanged.
      return dp.formatWithTemplate(text, metadata.getName(), metadata.getUuid(), uriEncoded);
   }

   // The sender's name and uuid; bit 4 of the mask gives uriEncoded its default, false.
   @NotNull
   public static CharSequence applyPlayerFormat$default(DatabaseConnection dp, Sender sender, CharSequence text, boolean uriEncoded, int mask, Object marker) {
      return dp.formatWithTemplate(text, dp.getNameFor(sender), sender.getUuidString(), (mask & 4) == 0 && uriEncoded);
   }

   @NotNull
   public static CharSequence formatWithReasons$default(DatabaseConnection dp, String uuid, String operator, String reason, String pattern, String scope, Date date, CharSequence text, boolean flag, int mask, Object marker) {
      // Returns text unchanged, whatever the other arguments and the mask.
      return text;
   }

   @NotNull
   public static CharSequence applyPunishmentFormat$default(DatabaseConnection dp, EntryData entry, CharSequence text, long time, boolean seedUsername, int mask, Object marker) {
      // Returns text unchanged, whatever the entry, time and mask.
      return text;
   }

   // The text of the entry's own template; the original template lookup is lost, so none: the callers then
   // use their fallback text.
   @Nullable
   public static CharSequence getEntryText(@NotNull DatabaseConnection dp, @NotNull EntryData entry, int index, int total) {
      // Always null, so every caller falls back to its own text.
      return null;
   }

   // The entry's values, then the sender's name and uuid; bit 8 of the mask gives the time its default, 0.
   @NotNull
   public static CharSequence applySenderFormat$default(DatabaseConnection dp, EntryData entry, Sender sender, CharSequence text, long time, int mask, Object marker) {
      // The entry's values are filled in first and the sender's afterwards. A sender value that
      // happens to contain an entry placeholder is therefore left unexpanded.
      return dp.formatFor(dp.formatEntry(text, entry, false), sender);
   }
}
