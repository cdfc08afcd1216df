/*
 * Connects the plugin's platform-neutral interfaces to a Bukkit server. It looks up plugins,
 * players, versions and dependents through the Bukkit API, reads and rewrites chat, command and
 * login events, and sends plugin-channel messages for a sender. Most server lookups go through
 * asPlugin$default with mask 1, which casts the adapter's own PlatformPlugin to a Bukkit Plugin,
 * so the source given to the constructor must also be a Bukkit Plugin. Channel names, payload tags
 * and log fragments come from a static string table filled once when the class initialises. Event
 * methods handle only specific Bukkit event types and throw IllegalEventTypeException for any
 * other.
 */
package welsara;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

@Platform(value = 0)
public final class BukkitServerAdapter implements ServerAdapter, ProxyMessenger {
   /**
    * Returned by getSource and cast to Plugin for every server call, so it has to be a Bukkit
    * Plugin at runtime.
    */
   private final PlatformPlugin plugin;
   private final VaultHook vaultHook;
   /**
    * Table shared by all instances and read by fixed index (0 to 11), so the order of entries in
    * initStrings must not change.
    */
   private static String[] strings;

   static {
      initStrings();
   }

   public BukkitServerAdapter(@NotNull PlatformPlugin plugin) {
      this.plugin = plugin;
      // The hook receives this adapter while the constructor is still running.
      this.vaultHook = new VaultHook(this);
   }

   @Override
   public PlatformPlugin getSource() {
      return this.plugin;
   }

   public final VaultHook getVaultHook() {
      return this.vaultHook;
   }

   @Override
   public ServerPunishTask resolve(@NotNull PlatformPlugin service) {
      return new ServerPunishTask(service);
   }

   // Falls back to this adapter's own source when bit 0 of the mask is set.
   public static Plugin asPlugin$default(BukkitServerAdapter adapter, PlatformPlugin source, int mask, Object marker) {
      // Every call in this class passes mask 1 with a null source, so all of them end up with
      // getSource(). With mask 0 the caller's source is used unchanged, and marker is never read.
      if ((mask & 1) != 0) {
         source = adapter.getSource();
      }

      return adapter.asPlugin(source);
   }

   /**
    * Only null-checks and casts, so a PlatformPlugin that is not a Bukkit Plugin fails here with
    * ClassCastException.
    */
   public final Plugin asPlugin(@NotNull PlatformPlugin source) {
      Intrinsics.checkNotNullParameter(source, strings[0]);
      return (Plugin) source;
   }

   /**
    * Registers the outgoing channel if needed, schedules a delayed send, may send a second encoded
    * copy at once, and logs in every case. The check and the registration use different table
    * entries.
    */
   public final void sendPlayerMessage(@NotNull Sender sender, @NotNull String message) {
      if (!this.isChannelRegistered(strings[1])) {
         this.registerChannel(strings[2]);
      }

      // The delayed task checks again that the sender is online when it runs, because they may
      // have left during the delay.
      this.getSource().runSyncLater(() -> sendPlayerMessageLater(sender, message), 8L);
      if (PlatformCompat.isBungeeChatPresent() && sender.isOnline()) {
         // The server's Bukkit version picks the text mode: 1.21.5 or later gives MODERN, anything
         // earlier gives LEGACY. For example, a version parsed as 1.21.4 is encoded as LEGACY.
         Version minVersion = Version.PARSER.parse(this.getServerVersion(), null);
         // The payload is three writeUTF strings, each preceded by a two-byte length: a fixed tag,
         // the sender's name, then the encoded message.
         ByteArrayDataOutput out = ByteStreams.newDataOutput();
         out.writeUTF(strings[3]);
         out.writeUTF(sender.getName());
         String encoded = StringEncoder.encode(message, minVersion.isAtLeast(1, 21, 5) ? TextMode.MODERN : TextMode.LEGACY);
         out.writeUTF(encoded);
         sender.sendPluginMessage(strings[4], out.toByteArray());
      }

      // Logged whether or not either send happened, for example when the sender is offline.
      this.getSource().getLogger().info(strings[5] + sender.getName() + strings[6]);
   }

   /**
    * When Spigot is present the callable is wrapped directly in a CallableFuture. Otherwise the
    * Bukkit scheduler's callSyncMethod runs it on the main thread and returns the scheduler's
    * future.
    */
   public final Future callSync(@NotNull Callable callable) {
      if (PlatformCompat.isSpigotPresent()) {
         return this.wrapCallable(callable);
      } else {
         Plugin target = asPlugin$default(this, null, 1, null);
         return target.getServer().getScheduler().callSyncMethod(target, callable);
      }
   }

   /**
    * Returns a Bukkit OfflinePlayer typed as Object; getPlayerName expects exactly that type back.
    */
   public final Object getOfflinePlayer(@NotNull UUID uuid) {
      return asPlugin$default(this, null, 1, null).getServer().getOfflinePlayer(uuid);
   }

   /**
    * Any object other than an OfflinePlayer throws ClassCastException, and a player with no known
    * name fails the null check instead of returning null.
    */
   public final String getPlayerName(@NotNull Object player) {
      Intrinsics.checkNotNullParameter(player, strings[7]);
      String playerName = ((OfflinePlayer) player).getName();
      Intrinsics.checkNotNull(playerName);
      return playerName;
   }

   @Override
   public Object findPlugin(@NotNull String key) {
      // Bukkit matches the plugin by its registered name and returns null when none is loaded.
      return Bukkit.getServer().getPluginManager().getPlugin(key);
   }

   @Override
   public List getDependents(@NotNull String serviceId) {
      Plugin[] plugins = Bukkit.getServer().getPluginManager().getPlugins();
      Collection descriptions = new ArrayList<>(plugins.length);
      for (Plugin loaded : plugins) {
         descriptions.add(loaded.getDescription());
      }

      Collection dependents = new ArrayList<>();
      for (Object item : descriptions) {
         PluginDescriptionFile description = (PluginDescriptionFile) item;
         if (description.getDepend().contains(serviceId) || description.getSoftDepend().contains(serviceId)) {
            dependents.add(item);
         }
      }

      Collection names = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(dependents, 10));
      for (Object item : dependents) {
         names.add(((PluginDescriptionFile) item).getName());
      }

      return (List) names;
   }

   @Override
   public Collection listServers() {
      return (Collection) ListFactory.emptyList();
   }

   @Override
   public String getServerVersion() {
      // Raw Bukkit version string, which sendPlayerMessage parses into a Version.
      return asPlugin$default(this, null, 1, null).getServer().getBukkitVersion();
   }

   public final boolean isChannelRegistered(@NotNull String channel) {
      // Checks and registers outgoing channels for this adapter's own plugin only; incoming
      // channels are not touched.
      return asPlugin$default(this, null, 1, null).getServer().getMessenger().isOutgoingChannelRegistered(asPlugin$default(this, null, 1, null), channel);
   }

   public final void registerChannel(@NotNull String channel) {
      asPlugin$default(this, null, 1, null).getServer().getMessenger().registerOutgoingPluginChannel(asPlugin$default(this, null, 1, null), channel);
   }

   /**
    * A chat event yields the chat text and a command event yields the whole command line. Other
    * types throw inside throwUnsupportedEvent, so the AbortException line after it is reached only
    * if that helper returns.
    */
   public final String extractMessage(@NotNull Object event) {
      String message;
      if (event instanceof AsyncPlayerChatEvent) {
         message = ((AsyncPlayerChatEvent) event).getMessage();
      } else {
         if (!(event instanceof PlayerCommandPreprocessEvent)) {
            this.throwUnsupportedEvent(event);
            throw new AbortException();
         }

         message = ((PlayerCommandPreprocessEvent) event).getMessage();
      }

      Intrinsics.checkNotNull(message);
      return message;
   }

   @Override
   public PlayerInfo findPlayer(@NotNull Object event, boolean quietly) {
      if (!(event instanceof AsyncPlayerPreLoginEvent)) {
         this.throwUnsupportedEvent(event);
         throw new AbortException();
      } else {
         String name = ((AsyncPlayerPreLoginEvent) event).getName();
         UUID uuid = ((AsyncPlayerPreLoginEvent) event).getUniqueId();
         if (uuid == null) {
            throw new NullPointerException(event.getClass().getSimpleName() + strings[8] + name + ')');
         } else {
            InetAddress inetAddress = ((AsyncPlayerPreLoginEvent) event).getAddress();
            String host;
            if (inetAddress == null) {
               if (!quietly) {
                  this.getSource().getLogger().warning(event.getClass().getSimpleName() + strings[9] + name + ')');
               }

               host = null;
            } else {
               host = inetAddress.getHostAddress();
            }

            return new PlayerInfo(((AsyncPlayerPreLoginEvent) event).getName(), uuid.toString(), host);
         }
      }
   }

   public Void rejectEvent(@NotNull Object event, @NotNull CharSequence message) {
      Errors.throwNothing();
      throw new AbortException();
   }

   @Override
   public String describe(@NotNull Object event) {
      Errors.throwNothing();
      throw new AbortException();
   }

   @Override
   public void sendNotice(@NotNull Object event, @NotNull CharSequence message, @NotNull String prefix, boolean cancel, @NotNull String reason) {
      if (event instanceof AsyncPlayerPreLoginEvent) {
         ((AsyncPlayerPreLoginEvent) event).disallow(AsyncPlayerPreLoginEvent.Result.valueOf(reason), message.toString());
      } else if (event instanceof PlayerLoginEvent) {
         ((PlayerLoginEvent) event).disallow(PlayerLoginEvent.Result.valueOf(reason), message.toString());
      } else if (event instanceof Cancellable) {
         // Cancelling is optional. A chat event also has its recipients cleared and its text
         // prefixed, so nobody receives it even when it is not cancelled.
         if (cancel) {
            ((Cancellable) event).setCancelled(true);
         }

         if (event instanceof AsyncPlayerChatEvent) {
            try {
               ((AsyncPlayerChatEvent) event).getRecipients().clear();
            } catch (UnsupportedOperationException ignored) {
               // the recipient set may be unmodifiable
            }

            ((AsyncPlayerChatEvent) event).setMessage(prefix + ((AsyncPlayerChatEvent) event).getMessage());
         } else if (event instanceof PlayerCommandPreprocessEvent) {
            ((PlayerCommandPreprocessEvent) event).setMessage('/' + prefix + ((PlayerCommandPreprocessEvent) event).getMessage());
         }
      } else {
         this.throwUnsupportedEvent(event);
         throw new AbortException();
      }
   }

   private final Void throwUnsupportedEvent(Object event) {
      // Always throws, even though it is declared to return Void; callers still add their own
      // throw so the compiler sees that the branch ends.
      throw new IllegalEventTypeException(event.getClass().getName());
   }

   private final CallableFuture wrapCallable(Callable callable) {
      return new CallableFuture(callable);
   }

   @Override
   public boolean hasPlugin(@NotNull String pluginName) {
      return QueryHelperKt.hasPlugin(this, pluginName);
   }

   /**
    * Static, so it captures only the sender and the message. Unlike the immediate send, this
    * payload carries the raw message without any encoding.
    */
   private static final void sendPlayerMessageLater(Sender sender, String message) {
      if (sender.isOnline()) {
         ByteArrayDataOutput out = ByteStreams.newDataOutput();
         out.writeUTF(strings[10]);
         out.writeUTF(sender.getName());
         out.writeUTF(message);
         sender.sendPluginMessage(strings[11], out.toByteArray());
      }
   }

   @Override
   public void sendMessage(Object event, CharSequence message) {
      this.rejectEvent(event, message);
   }

   private static final void initStrings() {
      // Fills all twelve entries before any instance exists, because the static block calls it
      // during class initialisation.
      strings = new String[]{StringDecoder.decode("", -868606985),
              StringDecoder.decode("", -1453320254),
              StringDecoder.decode("", -1928431611),
              StringDecoder.decode("", -1116583890),
              StringDecoder.decode("", 646046667),
              StringDecoder.decode("", -1840796558),
              StringDecoder.decode("", 1879000773),
              StringDecoder.decode("", 972656971),
              StringDecoder.decode("", 1491906276),
              StringDecoder.decode("", -315561896),
              StringDecoder.decode("", -616362131),
              StringDecoder.decode("", -2059645457)};
   }
}
