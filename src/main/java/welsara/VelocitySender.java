/*
 * Adapts a Velocity CommandSource, either a player or a non-player source, to the Sender
 * interface. The source is held through a WeakReference, so each method re-reads it and falls back
 * to null, false, 0 or doing nothing once it has been collected. The username and player flag are
 * fixed at construction. The unique id, its string form and the IP address are looked up lazily
 * and cached in fields. Equality and hashing both go through getUniqueId.
 */
package welsara;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.messages.LegacyChannelIdentifier;

import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Optional;
import java.util.UUID;

import lombok.NonNull;

import org.jetbrains.annotations.Nullable;

@Platform(
   value = 2
)
public class VelocitySender implements Sender {
   /**
    * get() returns null once the source is collected, which is why every method checks it before
    * use.
    */
   private final WeakReference reference;
   private final String username;
   /**
    * Fixed in the constructor from an instanceof check; non-player sources get false and take
    * their username from strings[0].
    */
   private final boolean isPlayer;
   /**
    * Starts as NIL_UUID and is replaced only by getUniqueId, for players whose source is still
    * reachable; non-players keep NIL_UUID.
    */
   private UUID uuid;
   private String cachedUuidString;
   private String ipAddress;
   private final VelocityPlugin plugin;
   private static String[] strings;

   static {
      initStrings();
   }

   public VelocitySender(VelocityPlugin plugin, CommandSource source) {
      this.uuid = NIL_UUID;
      this.cachedUuidString = null;
      this.plugin = plugin;
      this.reference = new WeakReference(source);
      this.isPlayer = source instanceof Player;
      if (this.isPlayer) {
         this.username = ((Player)source).getUsername();
      } else {
         this.username = strings[0];
      }

   }

   public boolean equals(Object o) {
      // Compares unique ids, so two non-player senders that both still hold NIL_UUID compare
      // equal.
      return this == o || o instanceof VelocitySender && ((VelocitySender)o).getUniqueId().equals(this.getUniqueId());
   }

   public int hashCode() {
      return this.getUniqueId().hashCode();
   }

   /**
    * Does nothing for a collected source or an empty command; otherwise it dispatches through the
    * proxy's command manager asynchronously and returns without waiting.
    */
   public void executeCommand(String cmd) {
      CommandSource source = (CommandSource)this.reference.get();
      if (source != null) {
         if (!cmd.isEmpty()) {
            this.plugin.getProxy().getCommandManager().executeAsync(source, cmd);
         }
      }
   }

   public String getDisplayName() {
      return this.getName();
   }

   public Object getHandle() {
      return this.reference.get();
   }

   /**
    * The first successful lookup is cached. A null result is not cached, so resolution is retried
    * on each call while the field stays null.
    */
   @Nullable
   public String getIp() {
      String ip = this.ipAddress;
      if (ip == null) {
         CommandSource source = (CommandSource)this.reference.get();
         if (source != null) {
            ip = resolveIpAddress(source);
            this.ipAddress = ip;
         }
      }

      return ip;
   }

   public String getName() {
      return this.username;
   }

   /**
    * Returns a name only for a reachable player currently connected to a backend server, and null
    * in every other case.
    */
   @Nullable
   public String getServerName() {
      CommandSource source = (CommandSource)this.reference.get();
      if (source == null) {
         return null;
      } else {
         String serverName;
         if (this.isPlayer()) {
            Optional current = ((Player)source).getCurrentServer();
            serverName = !current.isPresent() ? null : ((ServerConnection)current.get()).getServerInfo().getName();
         } else {
            serverName = null;
         }

         return serverName;
      }
   }

   /**
    * Reads the player's id once, while uuid is still NIL_UUID and the source is reachable, and
    * stores it; otherwise it returns the current field value.
    */
   @NonNull
   public UUID getUniqueId() {
      UUID current = this.uuid;
      if (current.equals(NIL_UUID) && this.isPlayer) {
         CommandSource source = (CommandSource)this.reference.get();
         if (source != null) {
            UUID uniqueId = ((Player)source).getUniqueId();
            if (uniqueId != null) {
               this.uuid = uniqueId;
               return uniqueId;
            }
         }
      }

      return current;
   }

   public String getUuidString() {
      String cached = this.cachedUuidString;
      String result;
      // The cache is rebuilt from getUniqueId() when it is null or equal to strings[1], so a
      // cached value matching that entry is never returned as-is.
      if (cached != null && !cached.equals(strings[1])) {
         result = cached;
      } else {
         cached = this.getUniqueId().toString();
         this.cachedUuidString = cached;
         result = cached;
      }

      return result;
   }

   /**
    * Reports the player's protocol number, and 0 for non-players or a collected source.
    */
   public int getProtocolVersion() {
      Object source = this.getHandle();
      int version;
      if (source instanceof Player) {
         version = ((Player)source).getProtocolVersion().getProtocol();
      } else {
         version = 0;
      }

      return version;
   }

   public boolean hasPermission(@Nullable String permission) {
      boolean allowed;
      // A null permission always passes, while a collected source fails every non-null check.
      if (permission == null) {
         allowed = true;
      } else {
         CommandSource source = (CommandSource)this.reference.get();
         if (source == null) {
            allowed = false;
         } else {
            allowed = source.hasPermission(permission);
         }
      }

      return allowed;
   }

   public boolean isConsole() {
      return !this.isPlayer;
   }

   /**
    * A reachable player counts as online only while its connection is active. A collected source
    * falls through to the last line and returns false, and a reachable non-player source counts as
    * online.
    */
   public boolean isOnline() {
      if (this.isPlayer) {
         CommandSource source = (CommandSource)this.reference.get();
         if (source != null) {
            return ((Player)source).isActive();
         }
      }

      return this.reference.get() != null;
   }

   public boolean isPlayer() {
      return this.isPlayer;
   }

   public void disconnect(@NonNull String reason) {
      // The explicit check throws NullPointerException with the strings[2] message for a null
      // reason; for non-players the call has no effect.
      if (reason == null) {
         throw new NullPointerException(strings[2]);
      } else {
         CommandSource source = (CommandSource)this.reference.get();
         if (source == null) {
            return;
         }

         if (this.isPlayer()) {
            ((Player)source).disconnect(TextComponents.toComponent(reason));
         }

      }
   }

   public void sendMessage(String message) {
      CommandSource source = (CommandSource)this.reference.get();
      if (source == null) {
         return;
      }

      source.sendMessage(TextComponents.toComponent(message));
   }

   /**
    * Uses the same TextComponents.toComponent conversion as sendMessage.
    */
   public void sendRawMessage(String message) {
      CommandSource source = (CommandSource)this.reference.get();
      if (source == null) {
         return;
      }

      source.sendMessage(TextComponents.toComponent(message));
   }

   public void sendPluginMessage(String channel, byte[] data) {
      CommandSource source = (CommandSource)this.reference.get();
      if (source == null) {
         return;
      }

      // Only players receive plugin messages, and the channel string is wrapped as a
      // LegacyChannelIdentifier.
      if (this.isPlayer()) {
         ((Player)source).sendPluginMessage(new LegacyChannelIdentifier(channel), data);
      }

   }

   /**
    * Yields null for non-players, for players without a remote address, and for an unresolved
    * address whose getAddress is null.
    */
   private final String resolveIpAddress(CommandSource source) {
      String hostAddress;
      if (source instanceof Player) {
         InetSocketAddress remoteAddress = ((Player)source).getRemoteAddress();
         if (remoteAddress != null) {
            InetAddress address = remoteAddress.getAddress();
            if (address != null) {
               hostAddress = address.getHostAddress();
               return hostAddress;
            }
         }

         hostAddress = null;
      } else {
         hostAddress = null;
      }

      return hostAddress;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 181835947), StringDecoder.decode("", -467965764), StringDecoder.decode("", 1425016847)};
   }
}
