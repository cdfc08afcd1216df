/*
 * Adapts a BungeeCord proxy to the ServerAdapter interface. The wrapped PlatformPlugin is cast to
 * BungeePlugin to reach the ProxyServer, which answers queries about players, plugins, servers,
 * groups and permissions. The constructor probes by reflection for two optional API methods and
 * keeps the results in flags; the first flag later decides how a login is refused. Event methods
 * take a raw event object and branch on its Bungee type, and unsupported types end in an
 * AbortException. Constant strings are read by index from a static array that is filled once when
 * the class initialises.
 */
package welsara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

import net.md_5.bungee.api.AbstractReconnectHandler;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Cancellable;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginDescription;
import net.md_5.bungee.chat.ComponentSerializer;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

@Platform(
   value = 1
)
public final class BungeeServerAdapter implements ServerAdapter {
   /**
    * The plugin this adapter serves; each proxy lookup below starts from it through getSource and
    * asBungeePlugin.
    */
   private final PlatformPlugin plugin;
   /**
    * Set by the first probe; sendNotice uses it to choose between LoginEvent.setCancelReason with
    * components and the CancelReasons fallback.
    */
   private boolean hasModernApi;
   /**
    * Set by the second probe; it is only read through isLegacyApiSupported.
    */
   private boolean hasLegacyApi;
   /**
    * Sixteen constants indexed by position, filled by loadStrings in the static initialiser;
    * callers depend on each index keeping its place.
    */
   private static String[] strings;

   static {
      // Must run before any instance code reads strings, including the probes in the constructor.
      loadStrings();
   }

   public BungeeServerAdapter(@NotNull PlatformPlugin plugin) {
      try {
         this.plugin = plugin;
         // Both flags start true and are then overwritten by the probe results.
         this.hasModernApi = true;
         this.hasLegacyApi = true;
         // Probe the running proxy for optional API methods.
         boolean modern;
         try {
            // Only presence matters: a missing class or a missing public no-argument method sets
            // the flag false instead of failing construction.
            Class.forName(strings[0]).getMethod(strings[1]);
            modern = true;
         } catch (ClassNotFoundException | NoSuchMethodException e) {
            modern = false;
         }
         this.hasModernApi = modern;
         boolean legacy;
         try {
            Class<?> probed = Class.forName(strings[2]);
            // getDeclaredMethod looks only at methods declared on that class itself, including
            // non-public ones, and skips inherited ones.
            probed.getDeclaredMethod(strings[3], String.class);
            legacy = true;
         } catch (ClassNotFoundException | NoSuchMethodException e) {
            legacy = false;
         }
         this.hasLegacyApi = legacy;
      } catch (Throwable thrown) {
         // Any other throwable, checked or not, propagates as is without being wrapped.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public PlatformPlugin getSource() {
      return this.plugin;
   }

   public final boolean isLegacyApiSupported() {
      return this.hasLegacyApi;
   }

   public final ProxyServer getProxyServer(@NotNull PlatformPlugin v) {
      return this.asBungeePlugin(v).getProxy();
   }

   public BungeePunishTask newPluginWrapper(@NotNull PlatformPlugin v) {
      return new BungeePunishTask(v);
   }

   /**
    * The null check throws with a message from strings, and the cast then fails with
    * ClassCastException for any PlatformPlugin that is not a BungeePlugin.
    */
   public final BungeePlugin asBungeePlugin(@NotNull PlatformPlugin v) {
      Intrinsics.checkNotNull(v, strings[4]);
      return (BungeePlugin) v;
   }

   /**
    * Looks up the groups for the UUID first and reads the IP's groups only when none of those
    * match; for example, a match under the UUID returns true without touching the IP. Matching
    * goes through StringUtils.equals with the flag true.
    */
   public final boolean isInGroup(@NotNull String uuid, @NotNull String ip, @NotNull String group) {
      try {
         ConfigurationAdapter configurationAdapter = this.getProxyServer(this.getSource()).getConfigurationAdapter();
         boolean found = false;
         for (String groupName : configurationAdapter.getGroups(uuid)) {
            if (StringUtils.equals(groupName, group, true)) {
               found = true;
               break;
            }
         }

         if (!found) {
            for (String groupName : configurationAdapter.getGroups(ip)) {
               if (StringUtils.equals(groupName, group, true)) {
                  found = true;
                  break;
               }
            }

            if (!found) {
               return false;
            }
         }

         return true;
      } catch (IllegalStateException e) {
         WelsaRaPlugin.logError$default((WelsaRaPlugin) this.getSource().getModule(WelsaRaPlugin.class), e, 0, 2, null);
         return false;
      }
   }

   /**
    * Takes the thread factory from the scheduler's per-plugin executor; a null executor fails the
    * check, and the cast requires it to be a ThreadPoolExecutor.
    */
   public final ThreadFactory getThreadFactory(@NotNull PlatformPlugin v) {
      BungeePlugin plugin = this.asBungeePlugin(v);
      ExecutorService executorService = plugin.getProxy().getScheduler().unsafe().getExecutorService(plugin);
      Intrinsics.checkNotNull(executorService, strings[5]);
      return ((ThreadPoolExecutor) executorService).getThreadFactory();
   }

   public final int getPlayerCount() {
      return this.getProxyServer(this.getSource()).getPlayers().size();
   }

   @Override
   public Object findPlugin(@NotNull String name) {
      // Uses the global ProxyServer singleton, unlike the other lookups, which go through the
      // plugin's own proxy.
      return ProxyServer.getInstance().getPluginManager().getPlugin(name);
   }

   @Override
   public List getDependents(@NotNull String name) {
      Collection<Plugin> plugins = this.getProxyServer(this.getSource()).getPluginManager().getPlugins();
      List<Plugin> dependents = new ArrayList<>();
      for (Plugin candidate : plugins) {
         PluginDescription description = candidate != null ? candidate.getDescription() : null;
         Set<String> depends = description != null ? description.getDepends() : null;
         boolean dependsOn = depends != null && depends.contains(name);
         if (!dependsOn) {
            PluginDescription softDescription = candidate != null ? candidate.getDescription() : null;
            Set<String> softDepends = softDescription != null ? softDescription.getSoftDepends() : null;
            dependsOn = softDepends != null && softDepends.contains(name);
         }

         if (dependsOn) {
            dependents.add(candidate);
         }
      }

      List<String> names = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(dependents, 10));
      for (Plugin dependent : dependents) {
         PluginDescription description = dependent != null ? dependent.getDescription() : null;
         String pluginName = description != null ? description.getName() : null;
         if (pluginName == null) {
            // A plugin, description or name that is null is reported under this constant in place
            // of a name.
            pluginName = strings[6];
         }

         names.add(pluginName);
      }

      return names;
   }

   @Override
   public Collection listServers() {
      // Returns the keys of the proxy's server map, which are the configured server names.
      return this.getProxyServer(this.getSource()).getServers().keySet();
   }

   @Override
   public String getServerVersion() {
      return this.getProxyServer(this.getSource()).getVersion();
   }

   /**
    * Uses the same UUID-then-IP order as isInGroup, but tests whether any group's permission
    * collection contains perm exactly.
    */
   public final boolean hasGroupPermission(@NotNull String uuid, @NotNull String ip, @NotNull String perm) {
      try {
         ConfigurationAdapter configurationAdapter = this.getProxyServer(this.getSource()).getConfigurationAdapter();
         boolean allowed = false;
         for (String groupName : configurationAdapter.getGroups(uuid)) {
            if (configurationAdapter.getPermissions(groupName).contains(perm)) {
               allowed = true;
               break;
            }
         }

         if (!allowed) {
            for (String groupName : configurationAdapter.getGroups(ip)) {
               if (configurationAdapter.getPermissions(groupName).contains(perm)) {
                  allowed = true;
                  break;
               }
            }

            if (!allowed) {
               return false;
            }
         }

         return true;
      } catch (Exception e) {
         // A ClassCastException also logs a warning. It and IllegalStateException are both logged
         // and give false, while any other exception is rethrown.
         boolean isCastFailure = e instanceof ClassCastException;
         if (isCastFailure) {
            this.getSource().getLogger().warning(strings[12]);
         }

         if (!(e instanceof IllegalStateException) && !isCastFailure) {
            throw e;
         } else {
            WelsaRaPlugin.logError$default((WelsaRaPlugin) this.getSource().getModule(WelsaRaPlugin.class), e, 0, 2, null);
            return false;
         }
      }
   }

   public final void disconnectPlayer(@NotNull Sender sender, @NotNull String message) {
      // The handle must be a non-null ProxiedPlayer. The message is JSON chat text parsed by
      // ComponentSerializer, not legacy colour-coded text.
      Object handle = sender.getHandle();
      Intrinsics.checkNotNull(handle, strings[13]);
      ProxiedPlayer player = (ProxiedPlayer) handle;
      BaseComponent[] components = ComponentSerializer.parse(message);
      // Arrays.copyOf passes a new array of the same length to the varargs disconnect.
      player.disconnect(Arrays.copyOf(components, components.length));
   }

   @Override
   public PlayerInfo findPlayer(@NotNull Object event, boolean quietly) {
      // Only ServerConnectEvent is handled; the PlayerInfo gets the name, the UUID string and the
      // host address of the player's socket.
      if (event instanceof ServerConnectEvent) {
         ProxiedPlayer player = ((ServerConnectEvent) event).getPlayer();
         return new PlayerInfo(player.getName(), player.getUniqueId().toString(),
               player.getAddress().getAddress().getHostAddress());
      }

      // Every other event type ends here: Errors.throwNothing is called, then AbortException is
      // thrown, so callers must expect it.
      Errors.throwNothing();
      throw new AbortException();
   }

   @Override
   public void sendMessage(@NotNull Object event, @NotNull CharSequence message) {
      // Legacy-formatted text is sent only while the player is still connected. A LoginEvent is
      // accepted without sending anything, and other types abort.
      if (event instanceof ServerConnectEvent) {
         if (((ServerConnectEvent) event).getPlayer().isConnected()) {
            ProxiedPlayer player = ((ServerConnectEvent) event).getPlayer();
            BaseComponent[] components = TextComponent.fromLegacyText(message.toString());
            player.sendMessage(Arrays.copyOf(components, components.length));
         }
      } else if (!(event instanceof LoginEvent)) {
         Errors.throwNothing();
         throw new AbortException();
      }
   }

   @Override
   public String describe(@NotNull Object event) {
      if (event instanceof ServerConnectEvent) {
         // Returns the name of the server the player is connecting to.
         return ((ServerConnectEvent) event).getTarget().getName();
      }

      Errors.throwNothing();
      throw new AbortException();
   }

   @Override
   public void sendNotice(@NotNull Object event, @NotNull CharSequence message, @NotNull String prefix, boolean cancel, @NotNull String reason) {
      // Any Cancellable event is cancelled first, whatever the cancel argument says; the branches
      // below only add a message or a kick.
      if (event instanceof Cancellable) {
         ((Cancellable) event).setCancelled(true);
      }

      if (event instanceof ChatEvent) {
         // The original chat text stays at the end: for example, "/help" with prefix "p" becomes
         // strings[14] + "p" + "/help", and plain chat uses strings[15] in place of strings[14].
         boolean isCommand = StringUtils.startsWith(((ChatEvent) event).getMessage(), '/', false, 2, null);
         ((ChatEvent) event).setMessage((isCommand ? strings[14] : strings[15]) + prefix + ((ChatEvent) event).getMessage());
      } else if (event instanceof LoginEvent) {
         // This follows the flag from the constructor's first probe; without that method, the
         // reason is set through CancelReasons instead.
         if (this.hasModernApi) {
            BaseComponent[] components = TextComponent.fromLegacyText(message.toString());
            ((LoginEvent) event).setCancelReason(Arrays.copyOf(components, components.length));
         } else {
            CancelReasons.INSTANCE.setCancelReason(event, message);
         }
      } else if (event instanceof ServerConnectEvent && cancel && ((ServerConnectEvent) event).getPlayer().getServer() == null) {
         // Reached only when cancel is true and the player has no current server, so a player
         // already on a server is just kept from switching, not kicked.
         ProxiedPlayer player = ((ServerConnectEvent) event).getPlayer();
         BaseComponent[] components = TextComponent.fromLegacyText(message.toString());
         player.disconnect(Arrays.copyOf(components, components.length));
      }
   }

   /**
    * For a PendingConnection, asks the proxy's reconnect handler for the server and falls back to
    * getDefaultServer when there is no handler or it returns null; any other object gives null.
    */
   public final ServerInfo getReconnectServer(@NotNull Object event) {
      ProxyServer proxy = this.getProxyServer(this.getSource());
      ServerInfo serverInfo;
      if (event instanceof PendingConnection) {
         ReconnectHandler reconnectHandler = proxy.getReconnectHandler();
         if (reconnectHandler == null) {
            return this.getDefaultServer(event);
         }

         // The handler takes a ProxiedPlayer, so the pending connection is wrapped in a
         // PendingConnectionPlayer first.
         serverInfo = reconnectHandler.getServer((ProxiedPlayer) new PendingConnectionPlayer(this.getSource(), (PendingConnection) event));
         if (serverInfo == null) {
            return this.getDefaultServer(event);
         }
      } else {
         serverInfo = null;
      }

      return serverInfo;
   }

   public final ServerInfo getDefaultServer(@NotNull Object player) {
      ProxyServer proxy = this.getProxyServer(this.getSource());
      ServerInfo serverInfo;
      // A forced host for the connection wins; otherwise the listener's default server name is
      // looked up, which gives null if no server has that name.
      if (player instanceof PendingConnection) {
         ListenerInfo listener = ((PendingConnection) player).getListener();
         serverInfo = AbstractReconnectHandler.getForcedHost((PendingConnection) player);
         if (serverInfo == null) {
            serverInfo = proxy.getServerInfo(listener.getDefaultServer());
         }
      } else {
         serverInfo = null;
      }

      return serverInfo;
   }

   @Override
   public boolean hasPlugin(@NotNull String ip) {
      // Delegates to QueryHelperKt with this adapter.
      return QueryHelperKt.hasPlugin(this, ip);
   }

   @Override
   public AbstractPunishTask resolve(PlatformPlugin v) {
      // Each call returns a new BungeePunishTask.
      return this.newPluginWrapper(v);
   }

   private static final void loadStrings() {
      // Each entry is decoded from its fixed key at class load, and the order matters because
      // callers use indexes.
      strings = new String[]{StringDecoder.decode("", 887893015), StringDecoder.decode("", -589691211), StringDecoder.decode("", -1600183126), StringDecoder.decode("", 967443550), StringDecoder.decode("", 1972706699), StringDecoder.decode("", -1870728798), StringDecoder.decode("", -273898964), StringDecoder.decode("", -626629799), StringDecoder.decode("", -891186584), StringDecoder.decode("", -1351431158), StringDecoder.decode("", -104242061), StringDecoder.decode("", 775870780), StringDecoder.decode("", 2010874821), StringDecoder.decode("", -2144668902), StringDecoder.decode("", 1845946057), StringDecoder.decode("", -265628630)};
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased at runtime, so the throwable is thrown unchanged, and the return type
      // lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
