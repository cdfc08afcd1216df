/*
 * Handles proxy server-connect events while a lockdown is active, so that players without a bypass
 * permission are warned or moved elsewhere. The handler gets the active Lockdown from the
 * PunishmentNotifier module, which is fetched once in the constructor. If the lockdown covers this
 * whole proxy, it sends the lockdown text. If the player is heading for the locked server, it
 * redirects them to the first other server in the listener's priority list, or sends the text when
 * no such server exists.
 */
package welsara;

import java.util.Iterator;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.event.EventHandler;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class BungeeLockdownListener implements BungeeListener {
   private final PlatformPlugin plugin;
   private final PunishmentNotifier notifier;
   private static String[] messages;

   static {
      initStrings();
   }

   public BungeeLockdownListener(@NotNull PlatformPlugin plugin) {
      this.plugin = plugin;
      this.notifier = (PunishmentNotifier)this.plugin.getModule(PunishmentNotifier.class);
   }

   /**
    * In BungeeCord, -64 is the lowest priority, so this handler runs before handlers with higher
    * priorities and they see any change it makes to the target.
    */
   @EventHandler(
      priority = -64
   )
   public final void onServerConnect(@NotNull ServerConnectEvent event) {
      // Events that are already cancelled are left untouched.
      if (!event.isCancelled()) {
         Sender sender = this.plugin.getSender(event.getPlayer());
         Lockdown task = this.notifier.getActiveTask();
         // With no active lockdown, the connection goes ahead unchanged.
         if (task == null) {
            return;
         }

         ServerAdapter source = ServerAdapterFactory.create(this.plugin);
         Intrinsics.checkNotNull(source, messages[0]);
         // The adapter is cast to BungeeServerAdapter, so this path requires the Bungee platform;
         // the proxy is needed later to resolve the fallback server name.
         ProxyServer proxy = ((BungeeServerAdapter)source).asBungeePlugin(this.plugin).getProxy();
         Intrinsics.checkNotNull(sender);
         if (!sender.hasPermission(messages[1])) {
            String name = event.getTarget().getName();
            // A wildcard target, or a target equal to this server's configured name (ignoring
            // case), sends the whole-server message; the check below still runs afterwards.
            if (Wildcard.Companion.isWildcard(task.getTarget()) || StringUtils.equals(task.getTarget(), task.getPlugin().getSettings().getServerName(), true)) {
               Intrinsics.checkNotNull(name);
               Lockdown.sendText(task, event, task.buildMessage(name, true), false, 4, (Object)null);
            }

            Intrinsics.checkNotNull(name);
            // The per-server check compares the lockdown target with the server being joined,
            // ignoring case.
            if (StringUtils.equals(task.getTarget(), name, true)) {
               String message = task.buildMessage(name, false);
               // A sender with no current server name is redirected instead of being sent the
               // lockdown text.
               if (sender.getServerName() == null) {
                  Iterable serverPriority = (Iterable)event.getPlayer().getPendingConnection().getListener().getServerPriority();
                  Object found = null;
                  Iterator iterator = serverPriority.iterator();

                  // first server in the priority list that is not the restricted one
                  while(iterator.hasNext()) {
                     Object element = iterator.next();
                     String server = (String)element;
                     Intrinsics.checkNotNull(server);
                     // Example: with priority [Lobby, survival] and target "lobby", Lobby matches
                     // ignoring case and is skipped, so survival is chosen.
                     if (!StringUtils.equals(task.getTarget(), server, true)) {
                        found = element;
                        break;
                     }
                  }

                  String fallback = (String)found;
                  // If the list is empty or every entry is the locked server, the message goes
                  // through sendText and no redirect happens.
                  if (fallback == null) {
                     Lockdown.sendText(task, event, message, false, 4, (Object)null);
                     return;
                  }

                  // Retargeting the event makes the proxy connect to the fallback; the player then
                  // gets the lockdown message in chat.
                  event.setTarget(proxy.getServerInfo(fallback));
                  PluginTask.context.sendMessage(sender, (CharSequence)message);
               } else {
                  // When the sender already has a server, sendText is called with no text, and the
                  // message is delivered as a chat message instead.
                  Lockdown.sendText(task, event, (String)null, false, 2, (Object)null);
                  PluginTask.context.sendMessage(sender, (CharSequence)message);
               }
            }
         }
      }
   }

   private static final void initStrings() {
      messages = new String[]{StringDecoder.decode("", -1441853420), StringDecoder.decode("", -787867422)};
   }
}
