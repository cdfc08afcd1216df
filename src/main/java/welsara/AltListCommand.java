/*
 * Lists the online users, other than the sender, whose alt lookup count reaches the configured
 * list threshold. execute first collects the other online users and opens one database connection.
 * It sends a header with their count, then runs an AltLookup for each user on that same
 * connection. Each lookup that is not skipped and meets the threshold gets an entry line. The
 * connection is closed in a finally block, ignorable SQL errors are swallowed, and every other
 * throwable is rethrown unchecked.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class AltListCommand extends AbstractCommand {
   /**
    * Filled once by initStrings from the static initializer. Index 0 goes to the AbstractCommand
    * constructor, index 1 is the token replaced by the player count in the header, and index 2 is
    * paired with the lookup summary in each entry line.
    */
   private static String[] decryptedStrings;

   static {
      initStrings();
   }

   public AltListCommand(@NotNull PlatformPlugin plugin) {
      super(decryptedStrings[0], plugin);
   }

   @Override
   public boolean isPlayerAllowed() {
      return false;
   }

   @Override
   public void execute(@NotNull Sender sender, @NotNull String[] args) {
      try {
         Object[] onlinePlayers = (Object[])this.getHost().getOnlineUsers();
         Collection destination = (Collection)(new ArrayList());

         // Everyone online except the sender
         for (Object element : onlinePlayers) {
            Sender it = (Sender)element;
            // Intrinsics.areEqual is a null-safe equals, so the sender is dropped from the list
            // and never counted in the header.
            if (!Intrinsics.areEqual(it, sender)) {
               destination.add(element);
            }
         }

         List players = (List)destination;
         DatabaseManager databaseManager = this.getDatabase();

         try {
            if (false) {
               throw (SQLException)null;
            }

            DatabaseConnection db = databaseManager.getConnection(false);
            Closeable closeable = (Closeable)db;
            Throwable error = null;

            try {
               // The header count is players.size() before threshold filtering: with five users
               // online including the sender, it shows 4 even if no entry line follows.
               CharSequence header = db.format((CharSequence)Messages.LIST_HEADER.replace(decryptedStrings[1], Integer.valueOf(players.size())));
               CommandUtils.sendMessage((PluginTask)this, header);

               for (Sender p : (Iterable<Sender>)players) {
                  // load() runs on the already open connection db, so all lookups share one
                  // connection that is closed only after the loop.
                  AltLookup result = new AltLookup(p.getName(), db, null, false, 0, 28, null).load();
                  if (!result.isSkipped()) {
                     int count = result.getCount();
                     PluginTask context = (PluginTask)this;
                     // The comparison is inclusive: with a threshold of 2, a count of 2 is listed
                     // and a count of 1 is not.
                     if (count >= context.getPlugin().getSettings().getListThreshold()) {
                        PluginTask target = (PluginTask)this;
                        CharSequence line = db.formatFor((CharSequence)Messages.LIST_ENTRY, p);
                        CharSequence[] parts = new CharSequence[2];
                        parts[0] = decryptedStrings[2];
                        parts[1] = result.getSummary();
                        CommandUtils.sendMessage(target, (CharSequence)StringUtils2.replaceAllPairs(line, parts));
                     }
                  }
               }
            } catch (Throwable e) {
               // Keeping the failure lets closeSuppressed close the connection while the original
               // throwable is still rethrown.
               error = e;
               throw e;
            } finally {
               ResourceCloser.closeSuppressed(closeable, error);
            }
         } catch (SQLException e) {
            // An ignorable SQLException ends the command quietly, possibly after the header and
            // some entries were already sent.
            if (!databaseManager.isIgnorableError((Throwable)e)) {
               throw e;
            }
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private static final void initStrings() {
      String[] strings = new String[]{
         StringDecoder.decode("", -168168276), StringDecoder.decode("", -351561877), StringDecoder.decode("", -1311149571)
      };
      decryptedStrings = strings;
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable propagates unchanged and
      // unwrapped.
      throw (T) thrown;
   }
}
