/*
 * Builds the screens shown to players who are refused entry. The ban screen fills the BAN_SCREEN
 * template from the entry and then applies the player's name and uuid to the result. The deny
 * screen formats DENY_SCREEN on its own.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScreenBuilder {
   private ScreenBuilder() {
   }

   @NotNull
   public static CharSequence buildBanScreen(@NotNull DatabaseConnection connection, @NotNull EntryData entry, @NotNull String name, @Nullable String uuid, @Nullable String ip, @Nullable String server, int index) {
      return connection.formatWithTemplate(connection.formatEntry((CharSequence)Messages.BAN_SCREEN, entry, false), name, uuid, false);
   }

   @NotNull
   public static CharSequence buildDenyScreen(@NotNull DatabaseConnection connection, @NotNull String reason, @Nullable String server) {
      return connection.format((CharSequence)Messages.DENY_SCREEN);
   }
}
