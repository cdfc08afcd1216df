/*
 * Bridges a Bukkit server to the Vault permission and chat services. Each provider is found by
 * class name through the server's services manager and wrapped in a Lazy. checkPermission decides
 * whether a player, found by UUID, belongs to a configured group or holds one of two permission
 * nodes. getPrefix and getSuffix read chat metadata for either a UUID or a Player object. When a
 * provider is missing, the checks return false and the prefix and suffix methods return fixed
 * strings instead of failing.
 */
package welsara;

import java.util.Iterator;
import java.util.Locale;
import java.util.UUID;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles Vault integration.
 */
@Platform(value = 0)
public final class VaultHook {
   @NotNull
   private final ServerAdapter plugin;
   @NotNull
   private final Lazy permissionLazy;
   @NotNull
   private final Lazy chatLazy;
   private static String[] strings;

   static {
      initStrings();
   }

   public VaultHook(@NotNull ServerAdapter plugin) {
      this.plugin = plugin;
      // Each lookup is wrapped in a Lazy, so it runs when getPermission or getChat asks for the
      // value, not during construction.
      this.permissionLazy = LazyFactory.of(() -> lookupPermission(this));
      this.chatLazy = LazyFactory.of(() -> lookupChat(this));
   }

   @NotNull
   public final ServerAdapter getPlugin() {
      return this.plugin;
   }

   @Nullable
   public final Object getPermission() {
      return this.permissionLazy.getValue();
   }

   @Nullable
   public final Object getChat() {
      return this.chatLazy.getValue();
   }

   public final boolean checkPermission(@NotNull String perm, @NotNull UUID uuid, @NotNull String username, @NotNull WelsaRaPlugin plugin) {
      // Any node containing '#' is refused before Vault is consulted at all.
      if (StringUtils.contains((CharSequence) perm, '#', false, 2, (Object) null)) {
         return false;
      }
      // The adapter is rebuilt from the plugin's source and must be a BukkitServerAdapter. A null
      // result fails the Kotlin not-null check, and any other type fails the cast.
      ServerAdapter source = ServerAdapterFactory.create(this.getPlugin().getSource());
      Intrinsics.checkNotNull(source, strings[0]);
      BukkitServerAdapter resolver = (BukkitServerAdapter) source;
      Object permissionProvider = this.getPermission();
      Permission perms = permissionProvider instanceof Permission ? (Permission) permissionProvider : null;
      if (perms == null) {
         return false;
      }
      Object resolved = resolver.getOfflinePlayer(uuid);
      OfflinePlayer player = resolved instanceof OfflinePlayer ? (OfflinePlayer) resolved : null;
      if (player == null) {
         return false;
      }
      try {
         // A configured world equal to a fixed table string becomes null, so the group and node
         // lookups below are made with no world.
         String configuredWorld = plugin.getSettings().getVaultWorld();
         String world = Intrinsics.areEqual(configuredWorld, strings[1]) ? null : configuredWorld;
         String[] groups = plugin.getSettings().getVaultGroups();
         // Group matching runs only when groups are configured and the provider supports groups.
         // Each configured group is compared case-insensitively with every group of the player,
         // and the first match grants access. For example, a configured "Staff" matches a player
         // group "staff".
         if (groups.length != 0 && perms.hasGroupSupport()) {
            String[] playerGroups = perms.getPlayerGroups(world, player);
            for (String s : groups) {
               Iterator iterator = ArrayIterators.iteratorOf(playerGroups);
               while (iterator.hasNext()) {
                  if (StringUtils.equals(s, (String) iterator.next(), true)) {
                     return true;
                  }
               }
            }
         }

         // Without a group match, access needs either one fixed node or a fixed prefix followed by
         // the username lowercased with Locale.ENGLISH. For example, user "Alex" is checked as
         // that prefix plus "alex".
         return perms.playerHas(world, player, strings[2])
               || perms.playerHas(world, player, strings[3] + username.toLowerCase(Locale.ENGLISH));
      } catch (Exception e) {
         WelsaRaPlugin.logError$default(plugin, e, 0, 2, (Object) null);
         return false;
      } catch (NoSuchMethodError e) {
         plugin.logError(e, 1);
         this.getPlugin().getSource().getLogger().warning(strings[4]);
         return false;
      }
   }

   /**
    * Without a provider this returns false before touching player. Otherwise player must be
    * non-null and an OfflinePlayer.
    */
   public final boolean checkPlayerPermission(@Nullable Object player, @NotNull String permission, @Nullable String world) {
      Object provider = this.getPermission();
      Permission permProvider = provider instanceof Permission ? (Permission) provider : null;
      if (permProvider == null) {
         return false;
      } else {
         Intrinsics.checkNotNull(player, strings[5]);
         return permProvider.playerHas(world, (OfflinePlayer) player, permission);
      }
   }

   @Nullable
   public final String getPrefix(@Nullable Object player) {
      // A null player, a missing provider, a missing chat service and an unresolvable UUID each
      // return their own fixed string from the table.
      if (player == null) {
         return strings[6];
      }
      // Here the stored plugin itself must be a BukkitServerAdapter, unlike checkPermission, which
      // first rebuilds an adapter from its source.
      ServerAdapter source = this.plugin;
      Intrinsics.checkNotNull(source, strings[7]);
      BukkitServerAdapter resolver = (BukkitServerAdapter) source;
      Object provider = this.getPermission();
      Permission perms = provider instanceof Permission ? (Permission) provider : null;
      if (perms == null) {
         return strings[8];
      }
      provider = this.getChat();
      Chat chat = provider instanceof Chat ? (Chat) provider : null;
      if (chat == null) {
         return strings[9];
      }
      String prefix;
      // A UUID is resolved to an OfflinePlayer and queried with no world. A null prefix is
      // replaced by a fixed string.
      if (player instanceof UUID) {
         Object resolved = resolver.getOfflinePlayer((UUID) player);
         OfflinePlayer offlinePlayer = resolved instanceof OfflinePlayer ? (OfflinePlayer) resolved : null;
         if (offlinePlayer == null) {
            return strings[10];
         }

         prefix = chat.getPlayerPrefix((String) null, offlinePlayer);
         if (prefix == null) {
            prefix = strings[11];
         }
         return prefix;
      }
      // Any other value must be a Player. If it has no personal prefix, the prefix of its primary
      // group in its current world is used instead, and that prefix may itself be null.
      prefix = chat.getPlayerPrefix((Player) player);
      if (prefix == null) {
         prefix = chat.getGroupPrefix(((Player) player).getWorld().getName(), perms.getPrimaryGroup((Player) player));
      }

      return prefix;
   }

   @Nullable
   public final String getSuffix(@Nullable Object player) {
      // Mirrors getPrefix step for step, using suffix lookups and their own fixed strings.
      if (player == null) {
         return strings[12];
      }
      ServerAdapter source = this.plugin;
      Intrinsics.checkNotNull(source, strings[13]);
      BukkitServerAdapter resolver = (BukkitServerAdapter) source;
      Object provider = this.getPermission();
      Permission perms = provider instanceof Permission ? (Permission) provider : null;
      if (perms == null) {
         return strings[14];
      }
      provider = this.getChat();
      Chat chat = provider instanceof Chat ? (Chat) provider : null;
      if (chat == null) {
         return strings[15];
      }
      String suffix;
      if (player instanceof UUID) {
         Object resolved = resolver.getOfflinePlayer((UUID) player);
         OfflinePlayer offlinePlayer = resolved instanceof OfflinePlayer ? (OfflinePlayer) resolved : null;
         if (offlinePlayer == null) {
            return strings[16];
         }

         suffix = chat.getPlayerSuffix((String) null, offlinePlayer);
         if (suffix == null) {
            suffix = strings[17];
         }
         return suffix;
      }
      suffix = chat.getPlayerSuffix((Player) player);
      if (suffix == null) {
         suffix = chat.getGroupSuffix(((Player) player).getWorld().getName(), perms.getPrimaryGroup((Player) player));
      }

      return suffix;
   }

   @Nullable
   public final Object lookupService(@NotNull String serviceName) {
      ServerAdapter dataSource = this.plugin;
      Intrinsics.checkNotNull(dataSource, strings[18]);
      BukkitServerAdapter source = (BukkitServerAdapter) dataSource;

      try {
         // Class.forName loads the service type by name. A missing class and an unregistered
         // service both end with null.
         RegisteredServiceProvider service = source.asPlugin(VaultHook.this.getPlugin().getSource()).getServer()
               .getServicesManager().getRegistration(Class.forName(serviceName));
         if (service != null) {
            return service.getProvider();
         }
      } catch (NoClassDefFoundError | ClassNotFoundException e) {
      }
      return null;
   }

   /**
    * Resolves the permission service from a fixed class name in the table.
    */
   private static final Object lookupPermission(VaultHook hook) {
      return hook.lookupService(strings[19]);
   }

   /**
    * Resolves the chat service from a fixed class name in the table.
    */
   private static final Object lookupChat(VaultHook hook) {
      return hook.lookupService(strings[20]);
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", -450423795), StringDecoder.decode("", -1500414838), StringDecoder.decode("", -1038130373), StringDecoder.decode("", -301206710), StringDecoder.decode("", -223871261), StringDecoder.decode("", 95007490), StringDecoder.decode("", -903086021), StringDecoder.decode("", -1725881541), StringDecoder.decode("", -2044263254), StringDecoder.decode("", -40813958), StringDecoder.decode("", -609424531), StringDecoder.decode("", 52977914), StringDecoder.decode("", -1287998594), StringDecoder.decode("", -1829335602), StringDecoder.decode("", 1113866523), StringDecoder.decode("", 522614466), StringDecoder.decode("", -721844578), StringDecoder.decode("", 709326403), StringDecoder.decode("", 645655904), StringDecoder.decode("", -71704470), StringDecoder.decode("", -404650992)};
   }
}
