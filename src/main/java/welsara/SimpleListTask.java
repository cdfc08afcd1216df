/*
 * Lists entries to the sender. args[1] may name a single entry type, and args[2] gives a per-type
 * limit that falls back to the configured default. Inside one database call it walks each selected
 * type, fetches its entries that are in force across all start times, and sends at most limit
 * formatted lines per type.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;

public final class SimpleListTask extends PluginTask {
   private final String[] args;

   public SimpleListTask(@NotNull String[] args, @NotNull PlatformPlugin host) {
      super(host);
      this.args = args;
   }

   @Override
   public void run() {
      // When fromName yields null, the check below lets every type through.
      EntryType only = EntryType.fromName(ArgumentReader.getArg(this.args, 1));
      int limit = ArgumentParser.parseInt(this.args, 2, this.getPlugin().getSettings().getDefaultLimit());
      Sender sender = this.getSender();
      this.getDatabase().execute(given -> {
         DatabaseConnection connection = (DatabaseConnection)given;
         for (EntryType type : EntryType.values()) {
            if (only == null || only == type) {
               int shown = 0;
               for (Object entry : connection.fetchInRange(type, 0L, Long.MAX_VALUE, true)) {
                  // shown keeps counting past the limit, so every fetched entry is still read. For
                  // example, with limit 3 and five entries, only the first three are sent.
                  if (shown++ < limit) {
                     send(sender, connection.formatEntry(Messages.LIST_ENTRY, (EntryData)entry, false));
                  }
               }
            }
         }

         return Unit.INSTANCE;
      });
   }
}
