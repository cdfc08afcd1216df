/*
 * Shared helpers for commands that list history records. countRows gives the end of a page from
 * the configured default limit. dispatchResults prints a header and then every entry from
 * pageStart onward, and resolveRecord looks up a user. The $default forms fill omitted arguments
 * from the mask bits and call back through the Described instance.
 */
package welsara;

import java.util.Collection;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CommandHelpers {
   private CommandHelpers() {
   }

   public static int countRows(@NotNull Described described, @NotNull PlatformPlugin plugin, @Nullable String[] arguments, @NotNull Collection resultList, int pageStart) {
      // For example, pageStart 10 with a default limit of 20 gives 30. The arguments and the
      // result list are not read.
      return pageStart + ((WelsaRaPlugin)plugin.getModule(WelsaRaPlugin.class)).getSettings().getDefaultLimit();
   }

   // Default-arguments form: bit 8 of the mask starts at 0.
   public static int countRows$default(Described described, PlatformPlugin plugin, String[] arguments, Collection resultList, int pageStart, int mask, Object marker) {
      return described.countRows(plugin, arguments, resultList, (mask & 8) != 0 ? 0 : pageStart);
   }

   public static void dispatchResults(@NotNull Described described, @NotNull DatabaseConnection conn, @NotNull Collection resultList, @Nullable QueryMetadata resolvedMetadata, @Nullable String[] arguments, @NotNull AbstractCommand command, int pageStart) {
      // A start at or past the list size, which includes an empty list, replies that the history
      // is empty and prints no header.
      if (resultList.size() <= pageStart) {
         PluginTask.context.reply(Messages.HISTORY_EMPTY);
         return;
      }

      CommandUtils.sendMessage(command, conn.formatRecord(described.getDescription(), resolvedMetadata, false));
      int index = 0;
      for (Object entry : resultList) {
         // Entries before pageStart are skipped, and every entry after it is printed. Nothing here
         // stops at the page end.
         if (index++ >= pageStart) {
            CommandUtils.sendMessage(command, conn.formatEntryFor(Messages.LIST_ENTRY, (EntryData)entry, resolvedMetadata, false));
         }
      }
   }

   public static void dispatchResults$default(Described described, DatabaseConnection conn, Collection resultList, QueryMetadata resolvedMetadata, String[] arguments, AbstractCommand command, int pageStart, int mask, Object marker) {
      // Bits 8, 16 and 32 default to null arguments, the described object itself as the command,
      // and a start of 0.
      described.dispatchResults(conn, resultList, resolvedMetadata, (mask & 8) != 0 ? null : arguments, (mask & 16) != 0 ? (AbstractCommand)described : command, (mask & 32) != 0 ? 0 : pageStart);
   }

   @Nullable
   public static QueryMetadata resolveRecord(@NotNull Described described, @NotNull DatabaseConnection conn, @NotNull HashMap result, @Nullable String resolvedServer) {
      // Only resolvedServer is passed to findUser, and the result map is not read.
      return conn.findUser(resolvedServer);
   }
}
