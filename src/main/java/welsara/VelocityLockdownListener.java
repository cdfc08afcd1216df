/*
 * Handles Velocity server pre-connect events while PunishmentNotifier reports an active Lockdown
 * task. Players without the permission in strings[0] receive the task's message, and a connection
 * to the task's target server is either passed to Lockdown.sendText or redirected to the first
 * server in the proxy's connection order that is not the target. The notifier is fetched once at
 * construction and reused for every event.
 */
package welsara;

import com.velocitypowered.api.event.PostOrder;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class VelocityLockdownListener implements Marker {
   private final PlatformPlugin plugin;
   private final PunishmentNotifier notifier;
   private static String[] strings;

   static {
      initStrings();
   }

   public final PlatformPlugin getPlugin() {
      return this.plugin;
   }

   @Subscribe(order = PostOrder.FIRST)
   public final void onServerPreConnect(@NotNull ServerPreConnectEvent event) {
      // Subscribed with PostOrder.FIRST, and returns at once for a connection that is already
      // denied.
      if (!event.getResult().isAllowed()) {
         return;
      }

      Sender sender = this.plugin.getSender(event.getPlayer());
      Lockdown task = this.notifier.getActiveTask();
      // Without an active task there is nothing to enforce.
      if (task == null) {
         return;
      }

      Intrinsics.checkNotNull(sender);
      // Senders holding the permission in strings[0] pass through untouched.
      if (!sender.hasPermission(strings[0])) {
         String serverName = ((RegisteredServer)event.getResult().getServer().get()).getServerInfo().getName();
         boolean targetsServer;
         // targetsServer is true when the task's target is a wildcard or matches the server name
         // from the task plugin's settings, in which case buildMessage is called with true.
         if (!Wildcard.Companion.isWildcard(task.getTarget()) && !StringUtils.equals(task.getTarget(), task.getPlugin().getSettings().getServerName(), true)) {
            targetsServer = false;
         } else {
            targetsServer = true;
         }

         if (targetsServer) {
            Intrinsics.checkNotNull(serverName);
            Lockdown.sendText(task, event, task.buildMessage(serverName, true), false, 4, null);
         }

         Intrinsics.checkNotNull(serverName);
         // A separate check against the server actually requested: only a connection to the target
         // server itself is kept back or redirected.
         if (StringUtils.equals(task.getTarget(), serverName, true)) {
            String message = task.buildMessage(serverName, false);
            // A non-null server name on the sender leads to a call to sendText without a message,
            // while the message goes to the sender directly.
            if (sender.getServerName() != null) {
               Lockdown.sendText(task, event, (String)null, false, 2, null);
               PluginTask.context.sendMessage(sender, (CharSequence)message);
            } else {
               PlatformPlugin host = task.getHost();
               Intrinsics.checkNotNull(host, strings[1]);
               // The host is cast to VelocityPlugin to reach the proxy configuration, and the cast
               // throws if the host is any other PlatformPlugin.
               Iterable attemptConnectionOrder = (Iterable)((VelocityPlugin)host).getProxy().getConfiguration().getAttemptConnectionOrder();
               Iterator iterator = attemptConnectionOrder.iterator();

               // First server in the connection order that is not the target server
               String fallback;
               while (true) {
                  if (!iterator.hasNext()) {
                     fallback = null;
                     break;
                  }

                  String candidate = (String)iterator.next();
                  Intrinsics.checkNotNull(candidate);
                  // For example, the order [lobby, survival] with target lobby picks survival. If
                  // every entry matches the target, or the list is empty, fallback stays null.
                  if (!StringUtils.equals(task.getTarget(), candidate, true)) {
                     fallback = candidate;
                     break;
                  }
               }

               if (fallback == null) {
                  // With no other server available, the message goes to Lockdown.sendText for this
                  // event.
                  Lockdown.sendText(task, event, message, false, 4, null);
               } else {
                  // Redirects by replacing the result with an allowed connection to fallback.
                  // Optional.get throws NoSuchElementException if the proxy has no server
                  // registered under that name.
                  event.setResult(ServerPreConnectEvent.ServerResult.allowed((RegisteredServer)((VelocityPlugin)task.getHost()).getProxy().getServer(fallback).get()));
                  PluginTask.context.sendMessage(sender, (CharSequence)message);
               }
            }
         }
      }
   }

   public VelocityLockdownListener(@NotNull PlatformPlugin plugin) {
      this.plugin = plugin;
      // The notifier is fetched once here and reused for every event this listener handles.
      this.notifier = (PunishmentNotifier)this.plugin.getModule(PunishmentNotifier.class);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -513421917), StringDecoder.decode("", -1620362402)};
   }
}
