/*
 * Runs a lockdown gate. When a message is set, it registers a platform-specific listener on
 * platforms 0 to 2 and queues the built notice for online players whose server matches the target
 * and who lack a given permission. When replyToSender is set, it also sends the notice to the
 * command's sender, or to the console if there is none, on a database connection. cancel disposes
 * the listener that run saved, so cancel does nothing unless run has registered one.
 */
package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Lockdown extends PluginTask {
   /**
    * Set only by run when a listener was registered; while it is null, cancel has nothing to
    * dispose.
    */
   private Marker handler;
   private final CharSequence message;
   private final String target;
   private final boolean replyToSender;
   // The sender of the command that made the task, on the command's thread; the reply goes to it.
   private final Sender sender = (Sender)context.currentSender().get();

   public Lockdown(@NotNull PlatformPlugin host, @Nullable CharSequence message, @NotNull String target, boolean replyToSender) {
      super(host);
      this.message = message;
      this.target = target;
      this.replyToSender = replyToSender;
   }

   public final CharSequence getMessage() {
      return this.message;
   }

   public final String getTarget() {
      return this.target;
   }

   @Override
   public void run() {
      // Platform 3 gets no listener; any id other than 0 to 3 aborts in the switch below.
      if (this.message != null && this.getHost().getPlatformId() != 3) {
         Marker listener;
         switch (this.getHost().getPlatformId()) {
            case 0:
               listener = (Marker)(new BukkitLockdownListener(this.getHost()));
               break;
            case 1:
               listener = (Marker)(new BungeeLockdownListener(this.getHost()));
               break;
            case 2:
               listener = (Marker)(new VelocityLockdownListener(this.getHost()));
               break;
            default:
               Errors.throwNothing();
               throw new AbortException();
         }

         this.handler = listener;
         PlatformPlugin host = this.getHost();
         Marker[] listeners = new Marker[1];
         listeners[0] = this.handler;
         host.registerResources(listeners);
      }

      if (this.message != null) {
         String text = this.buildMessage(this.target, false);
         Object[] players = (Object[])this.getHost().getOnlineUsers();
         Collection<Object> recipients = new ArrayList<>();

         for (Object element : players) {
            Sender sender = (Sender)element;
            String server = sender.getServerName();
            // A player whose server name is null is matched under this plugin's configured server
            // name instead.
            if (server == null) {
               server = this.getPlugin().getSettings().getServerName();
            }

            boolean notify;
            // A player is notified when their server matches the target or, on platforms other
            // than 0, when the configured server name matches it; holders of the strings[0]
            // permission are always left out. Example: if only the configured name matches,
            // platform 1 notifies every player without the permission, while platform 0 notifies
            // only players on a matching server.
            if (!Wildcard.Companion.matches(server, this.target)
               && (this.getHost().getPlatformId() == 0 || !Wildcard.Companion.matches(this.getPlugin().getSettings().getServerName(), this.target))) {
               notify = false;
            } else {
               notify = !sender.hasPermission(strings[0]);
            }

            if (notify) {
               recipients.add(element);
            }
         }

         Iterable<Object> recipientList = (List<Object>)recipients;

         for (Object element : recipientList) {
            Sender recipient = (Sender)element;
            // The notice is queued through the notifier rather than sent here.
            this.getNotifier().sendLater(recipient, text);
         }
      }

      if (this.replyToSender) {
         // The sender captured at construction is used, with the console as fallback.
         Sender sender = this.sender;
         if (sender == null) {
            sender = this.getHost().getConsoleSender();
         }

         Sender replyTo = sender;
         Function1 reply = given0 -> sendReply(this, replyTo, (DatabaseConnection)given0);
         this.getDatabase().execute(reply);
      }
   }

   @Override
   public void scheduleSelf() {
      this.getHost().runAsync((Runnable)this);
   }

   @Override
   public void cancel() {
      Marker listener = this.handler;
      if (listener != null) {
         PlatformPlugin host = this.getHost();
         Marker[] listeners = new Marker[1];
         listeners[0] = listener;
         host.disposeResources(listeners);
      }
   }

   /**
    * flag and the strings[1] reason are passed straight to sendNotice.
    */
   public final void sendText(@NotNull Object player, @NotNull String text, boolean flag) {
      QueryHelperKt.sendNotice(ServerAdapterFactory.create(this.getHost()), player, (CharSequence)text, null, flag, strings[1], 4, null);
   }

   /**
    * Overload that fills defaults: bit 2 replaces text with strings[2], bit 4 forces flag to true,
    * and marker is not read.
    */
   public static void sendText(Lockdown task, Object player, String text, boolean flag, int mask, Object marker) {
      if ((mask & 2) != 0) {
         text = strings[2];
      }

      if ((mask & 4) != 0) {
         flag = true;
      }

      task.sendText(player, text, flag);
   }

   /**
    * alternate picks the alternate format. The strings[3] placeholder gets the message, or
    * strings[4] when there is none, and the strings[5] placeholder gets target, before the result
    * is colorized.
    */
   public final String buildMessage(@NotNull String target, boolean alternate) {
      CharSequence format = (CharSequence)(alternate ? Messages.NOTIFY_FORMAT_ALT : Messages.NOTIFY_FORMAT);
      CharSequence message = this.message;
      if (message == null) {
         message = (CharSequence)strings[4];
      }

      String targetKey = strings[5];
      return Messages.colorize((CharSequence)StringUtils2.replaceAllPairs(format, strings[3], message, targetKey, target), true);
   }

   // Tells the sender who changed the gate what the players it holds back see.
   private static final Unit sendReply(Lockdown task, Sender sender, DatabaseConnection connection) {
      context.sendMessage(sender, connection.formatFor((CharSequence)task.buildMessage(task.target, false), sender));
      return Unit.INSTANCE;
   }

   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", 1373689587),
         StringDecoder.decode("", 2081301675),
         StringDecoder.decode("", -437644396),
         StringDecoder.decode("", -599642183),
         StringDecoder.decode("", -1936762607),
         StringDecoder.decode("", 1705939758),
         StringDecoder.decode("", -2107123023),
         StringDecoder.decode("", -1898128172)
      };
   }

   private static String[] strings;

   static {
      initStrings();
   }
}
