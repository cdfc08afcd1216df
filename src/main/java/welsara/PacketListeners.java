/*
 * Static helpers over ProtocolLib's protocol manager and Bukkit players: adding and removing
 * packet listeners, telling NPC players apart by their implementation class name, and picking a
 * protocol version with a server-side fallback.
 */
package welsara;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketListener;
import com.comphenix.protocol.utility.MinecraftProtocolVersion;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PacketListeners {
   private static String[] strings;
   
   /**
    * A null listener is a no-op; any other object must be a ProtocolLib PacketListener or the cast
    * throws ClassCastException. Unregistering follows the same rule.
    */
   public static final void registerPacketListener(final @NotNull PluginModule command, final @Nullable Object packetListener) {
      if (packetListener != null) {
         ProtocolLibrary.getProtocolManager().addPacketListener((PacketListener)packetListener);
      }
   }
   
   public static final void unregisterPacketListener(final @NotNull PluginModule command, final @Nullable Object packetListener) {
      if (packetListener != null) {
         ProtocolLibrary.getProtocolManager().removePacketListener((PacketListener)packetListener);
      }
   }
   
   public static final boolean isNpc(final @NotNull Player player) {
      // Judges only the runtime class's simple name, never player data: it must be longer than 8
      // characters and start with strings[0].
      return player.getClass().getSimpleName().length() > 8 && StringUtils.startsWith(player.getClass().getSimpleName(), PacketListeners.strings[0], false, 2, null);
   }
   
   public static final boolean isNullOrNpc(final @Nullable Player player) {
      // Null counts as an NPC, so callers can skip both cases with one test.
      return player == null || isNpc(player);
   }
   
   public static final int getProtocolVersion(final @NotNull Player player) {
      final int currentProtocolVersion = MinecraftProtocolVersion.getCurrentVersion();
      // For example a reported 0 or -1 gives the server's current version, while 47 is returned
      // unchanged.
      final int version = ProtocolLibrary.getProtocolManager().getProtocolVersion(player);
      // Fall back to the server's version when the client's is unknown
      return (version > 0) ? version : currentProtocolVersion;
   }
   
   private static final void initStrings() {
      PacketListeners.strings = new String[] { StringDecoder.decode("", -1425480976) };
   }
   
   static {
      initStrings();
   }
}
