/*
 * Handles a command that looks up the record for the target named by the first argument and sends
 * the reason message filled from that record's metadata. The connection is opened per call and
 * closed on every path. SQL errors are offered to the connection source's handler first, and other
 * failures are rethrown unchecked.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class ReasonCommand extends AbstractCommand {
   private static String[] strings17;

   static {
      initStrings();
   }

   public ReasonCommand(@NotNull PlatformPlugin plugin) {
      super(strings17[0], plugin);
   }

   @Override
   public void execute(@NotNull Sender sender, @NotNull String[] args) {
      try {
         String target = CommandUtils.resolveTarget(this, (String)ArgumentReader.getFirst(args));
         ConnectionSource source = this.getDatabase();

         try {
            // keeps the SQLException handler below compilable
            if (false) {
               throw (SQLException)null;
            }

            DatabaseConnection connection = source.openConnection(false);
            Closeable closeable = (Closeable)connection;
            Throwable error = null;

            try {
               QueryMetadata metadata = CommandUtils.lookup$default(connection, target, false, 2, null);
               // applyEntity fills the reason message template from the looked-up metadata before
               // it is sent.
               CommandUtils.sendMessage((PluginTask)this, DatabaseConnections.applyEntity$default(connection, (CharSequence)Messages.reasonMessage, metadata, false, 2, null));
            } catch (Throwable thrown) {
               error = thrown;
               throw thrown;
            } finally {
               ResourceCloser.closeSuppressed(closeable, error);
            }
         } catch (SQLException e) {
            // A handled SQL error ends the command without rethrowing; an unhandled one propagates
            // through the outer catch.
            if (!source.handleError((Throwable)e)) {
               throw e;
            }
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private static final void initStrings() {
      strings17 = new String[]{StringDecoder.decode("", 440332411)};
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
