/*
 * Handles a command that looks up related entries for the target named by the first argument,
 * capped by a limit read from the second argument, and sends the result to the sender. A
 * connection is opened per call and closed on every path. SQL errors go to the connection source's
 * handler and are rethrown only if it declines them, and any other failure is rethrown unchecked.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class LookupCommand extends AbstractCommand {
   private static String[] strings15;

   static {
      initStrings();
   }

   public LookupCommand(@NotNull PlatformPlugin plugin) {
      super(strings15[0], plugin);
   }

   @Override
   public void execute(@NotNull Sender sender, @NotNull String[] args) {
      try {
         String target = CommandUtils.resolveTarget(this, (String)ArgumentReader.getFirst(args));
         // Reads args[1] as the result limit, handing the configured default limit to the parser
         // as the fallback.
         int limit = ArgumentParser.parseInt(args, 1, this.getPlugin().getSettings().getDefaultLimit());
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
               AltLookup query = (new AltLookup(target, connection, sender, false, limit)).load();
               if (!query.isEmpty()) {
                  // The sender counts as restricted when offline with console restriction enabled,
                  // or when lacking the strings15[1] permission; that choice picks foundPrefix
                  // over emptyPrefix.
                  boolean restricted = !sender.isOnline() && this.getPlugin().getSettings().isConsoleRestricted()
                     || !sender.hasPermission(strings15[1]);
                  String text;
                  // Counted queries report only the count; otherwise the plain text list is shown.
                  if (query.isCounted()) {
                     text = Messages.countedFormat.format(strings15[2], Integer.valueOf(query.getCount()));
                  } else {
                     text = query.getPlainText();
                  }

                  CharSequence header = TextConcat.concat(restricted ? (CharSequence)Messages.foundPrefix : (CharSequence)Messages.emptyPrefix, (CharSequence)strings15[3], text);
                  QueryMetadata metadata = query.getMetadata();
                  // A non-empty query must carry metadata; a null here throws before anything is
                  // sent.
                  Intrinsics.checkNotNull(metadata);
                  CharSequence message = DatabaseConnections.applyEntity$default(connection, header, metadata, false, 2, null);
                  PluginTask.context.send(sender, message);
                  PluginTask.context.send(sender, (CharSequence)query.getFooter());
                  PluginTask.context.send(sender, (CharSequence)Messages.defaultMessage);
               }
            } catch (Throwable thrown) {
               // Keeps the failure so closeSuppressed can attach a close error to it instead of
               // replacing it.
               error = thrown;
               throw thrown;
            } finally {
               ResourceCloser.closeSuppressed(closeable, error);
            }
         } catch (SQLException e) {
            // A handled SQL error ends the command without rethrowing; an unhandled one reaches
            // the outer catch.
            if (!source.handleError((Throwable)e)) {
               throw e;
            }
         }
      } catch (Throwable undeclared) {
         // Checked and unchecked failures alike leave unchanged, even though execute declares no
         // checked exceptions.
         throw sneakyThrow(undeclared);
      }
   }

   private static final void initStrings() {
      strings15 = new String[]{StringDecoder.decode("", -785428736),
         StringDecoder.decode("", 1284197146), StringDecoder.decode("", -1548437947), StringDecoder.decode("", -1217994861)};
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
