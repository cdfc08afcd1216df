/*
 * Updates each registered entry table on a database connection and reports success. When the
 * plugin is disabled or the connection is locked, it replies and aborts instead.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

public final class TableUpdateTask extends PluginTask {
   public TableUpdateTask(@NotNull PlatformPlugin host) {
      super(host);
   }

   @Override
   public void run() {
      // The disabled check runs before any database work is queued.
      if (!this.getPlugin().isEnabled()) {
         context.reply((CharSequence)Messages.NOT_SUPPORTED);
         throw new AbortException();
      } else {
         this.getDatabase().execute(given0 -> updateTables(this, (DatabaseConnection)given0));
      }
   }

   private static final Unit updateTables(TableUpdateTask task, DatabaseConnection connection) {
      // A locked connection aborts before any table is touched.
      if (connection.isLocked()) {
         context.reply((CharSequence)Messages.LOCKED);
         throw new AbortException();
      } else {
         Iterable<EntryTable> states = (Iterable<EntryTable>)EntryTable.registry.all();

         for (EntryTable state : states) {
            // Tables are updated one by one in the order all() yields them; if one fails partway,
            // the earlier ones stay updated and the success message is not sent.
            connection.update(state);
         }

         CommandUtils.sendMessage((PluginTask)task, (CharSequence)StringUtils2.concat(Colors.TEXT, strings[0]));
         return Unit.INSTANCE;
      }
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1692249900)};
   }

   private static String[] strings;

   static {
      initStrings();
   }
}
