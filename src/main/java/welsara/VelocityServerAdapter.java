/*
 * Implements the ServerAdapter for the Velocity proxy. Every proxy query goes through
 * asVelocityPluginDefault, which casts the held PlatformPlugin to VelocityPlugin to reach the
 * proxy and its plugin manager. Event-based methods accept only certain Velocity event types.
 * ServerPreConnectEvent is the one that carries player and target-server data, while chat and
 * command events can only be denied. Text is turned into Adventure components from legacy
 * section-sign formatting.
 */
package welsara;

import com.velocitypowered.api.event.command.CommandExecuteEvent;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.plugin.PluginContainer;
import com.velocitypowered.api.plugin.PluginDescription;
import com.velocitypowered.api.plugin.meta.PluginDependency;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class VelocityServerAdapter implements ServerAdapter {
	/**
	 * Holds the plugin this adapter serves; it must be a VelocityPlugin, or each proxy query fails
	 * with ClassCastException.
	 */
	private final PlatformPlugin platform;
	private static String[] strings;

	public VelocityServerAdapter(@NotNull PlatformPlugin platform) {
		this.platform = platform;
	}

	@Override
	@NotNull
	public PlatformPlugin getSource() {
		return this.platform;
	}

	public final VelocityPlugin asVelocityPlugin(@NotNull PlatformPlugin host) {
        Intrinsics.checkNotNullParameter(host, strings[0]);
        return (VelocityPlugin) host;
	}

	/**
	 * Bit 1 of mask replaces target with the adapter's own source. Every call in this class passes
	 * mask 1 and null, so the held platform is always used.
	 */
	public static VelocityPlugin asVelocityPluginDefault(
			VelocityServerAdapter adapter, PlatformPlugin target, int mask, Object marker) {
		if((mask & 1) != 0) {
			target = adapter.getSource();
		}

		return adapter.asVelocityPlugin(target);
	}

	@NotNull
	public VelocityPunishTask wrapPlugin(@NotNull PlatformPlugin v) {
		return new VelocityPunishTask(v);
	}

	@Override
	public Object findPlugin(@NotNull String name) {
		int $i$f$getValue = 0;
		// Velocity plugin ids are lowercase, so the name is lowercased with the English locale to
		// avoid locale-specific case rules. The method returns the loaded instance, or null when
		// the plugin is absent or has no instance.
		Optional plugin = asVelocityPluginDefault(this, null, 1, null).getProxy().getPluginManager().getPlugin(name.toLowerCase(Locale.ENGLISH));
		return plugin.isPresent() && ((PluginContainer) plugin.get()).getInstance().isPresent()
				? ((PluginContainer) plugin.get()).getInstance().get() : null;
	}

	/**
	 * Lists the name of each registered server in the order getAllServers returns them.
	 */
	public List getServerNames() {
		int $i$f$getServerNames = 0;
		Iterable allServers = (Iterable) asVelocityPluginDefault(this, null, 1, null).getProxy()
				.getAllServers();
		int $i$f$map = 0;
		Iterable serverList = allServers;
		Collection serverNames = (Collection) (new ArrayList(CollectionUtils.collectionSizeOrDefault(allServers, 10)));
		int $i$f$mapTo = 0;
		Iterator serverIterator = serverList.iterator();

		while (serverIterator.hasNext()) {
			Object serverItem = serverIterator.next();
			RegisteredServer it = (RegisteredServer) serverItem;
			Collection names = serverNames;

			names.add(it.getServerInfo().getName());
		}

		return (List) serverNames;
	}

	@Override
	@NotNull
	public String getServerVersion() {
		int $i$f$getVersion = 0;
		return asVelocityPluginDefault(this, null, 1, null).getProxy().getVersion().getVersion();
	}

	/**
	 * Returns the names of installed plugins that declare a dependency on pluginName, in four
	 * passes: collect every plugin description, keep those with a dependency whose id equals the
	 * lowercased name, drop those without a display name, then map to names. For example, if
	 * plugin B lists a dependency with id "a", then getDependents("A") returns B's name.
	 */
	@Override
	@NotNull
	public List getDependents(@NotNull String pluginName) {
		int $i$f$toKSerializers = 0;
		Iterable containers = (Iterable) asVelocityPluginDefault(this, null, 1, null).getProxy().getPluginManager().getPlugins();
		int $i$f$map = 0;
		Iterable containerList = containers;
		Collection collected = (Collection) (new ArrayList(CollectionUtils.collectionSizeOrDefault(containers, 10)));
		int $i$f$mapTo = 0;
		Iterator containerIterator = containerList.iterator();

		while (containerIterator.hasNext()) {
			Object containerItem = containerIterator.next();
			PluginContainer it = (PluginContainer) containerItem;
			Collection descriptions = collected;

			descriptions.add(it.getDescription());
		}

		Iterable allDescriptions = (Iterable) (List) collected;
		$i$f$toKSerializers = 0;
		Iterable source = allDescriptions;
		collected = (Collection) (new ArrayList());
		$i$f$map = 0;
		Iterator descriptionIterator = source.iterator();

		while (descriptionIterator.hasNext()) {
			Object candidate = descriptionIterator.next();
			PluginDescription it = (PluginDescription) candidate;
			boolean $i$a$filter = false;
			Iterable dependencies = (Iterable) it.getDependencies();
			boolean $i$f$any = false;
			boolean dependsOnPlugin;
			any: {
				// An empty dependency collection is settled without iterating. Otherwise the loop
				// stops at the first matching id, or ends with false when none match.
				if (dependencies instanceof Collection && ((Collection) dependencies).isEmpty()) {
					dependsOnPlugin = false;
				} else {
					Iterator dependencyIterator = dependencies.iterator();
					PluginDependency dependency;

					do {
						if (!dependencyIterator.hasNext()) {
							dependsOnPlugin = false;
							break any;
						}

						Object dependencyItem = dependencyIterator.next();
						dependency = (PluginDependency) dependencyItem;
						int $i$a$any = 0;
					} while (!Intrinsics.areEqual(dependency.getId(), pluginName.toLowerCase(Locale.ENGLISH)));

					dependsOnPlugin = true;
				}
			}

			if (dependsOnPlugin) {
				collected.add(candidate);
			}
		}

		Iterable dependents = (Iterable) (List) collected;
		$i$f$toKSerializers = 0;
		source = dependents;
		collected = (Collection) (new ArrayList());
		$i$f$map = 0;
		Iterator namedIterator = source.iterator();

		while (namedIterator.hasNext()) {
			Object dependent = namedIterator.next();
			PluginDescription it = (PluginDescription) dependent;
			boolean $i$a$filter = false;
			// getName is optional, so descriptions without a name are dropped before the get()
			// call below, which would otherwise throw.
			if (it.getName().isPresent()) {
				collected.add(dependent);
			}
		}

		Iterable namedDependents = (Iterable) (List) collected;
		$i$f$toKSerializers = 0;
		Iterable named = namedDependents;
		collected = (Collection) (new ArrayList(CollectionUtils.collectionSizeOrDefault(namedDependents, 10)));
		$i$f$map = 0;
		Iterator nameIterator = named.iterator();

		while (nameIterator.hasNext()) {
			Object namedItem = nameIterator.next();
			PluginDescription it = (PluginDescription) namedItem;
			Collection names = collected;
			boolean $i$a$map = false;

			names.add((String) it.getName().get());
		}

		return (List) collected;
	}

	/**
	 * Only a ServerPreConnectEvent carries a player to message; any other source never returns
	 * normally.
	 */
	@Override
	public void sendMessage(@NotNull Object source, @NotNull CharSequence message) {
		if (source instanceof ServerPreConnectEvent) {
			((ServerPreConnectEvent) source).getPlayer().sendMessage((Component) toComponent(message));
		} else {
			Errors.throwNothing();
			throw new AbortException();
		}
	}

   @Override
   public void sendNotice(@NotNull Object source, @NotNull CharSequence notice, @NotNull String prefix, boolean cancel, @NotNull String reason) {
      // Denies the chat message, the command or the server connection, depending on the event
      // type; other sources are left alone.
      if(source instanceof PlayerChatEvent) {
         ((PlayerChatEvent)source).setResult(PlayerChatEvent.ChatResult.denied());
      } else if(source instanceof CommandExecuteEvent) {
         ((CommandExecuteEvent)source).setResult(CommandExecuteEvent.CommandResult.denied());
      } else if(source instanceof ServerPreConnectEvent) {
         ((ServerPreConnectEvent)source).setResult(ServerPreConnectEvent.ServerResult.denied());
         // A denied pre-connect leaves a player who is already on a server where they are. A
         // player with no current server, as on first join, has nowhere to stay, so when cancel is
         // set they are disconnected with the notice.
         if(cancel && !((ServerPreConnectEvent)source).getPlayer().getCurrentServer().isPresent()) {
            ((ServerPreConnectEvent)source).getPlayer().disconnect(toComponent(notice));
         }
      }

   }

   /**
    * Reads § formatting codes; for example, "§cStop" becomes the red text "Stop".
    */
   public final TextComponent toComponent(@NotNull CharSequence text) {
      return LegacyComponentSerializer.legacySection().deserialize(text.toString());
   }

	@Override
	public PlayerInfo findPlayer(@NotNull Object source, boolean quietly) {
		if (source instanceof ServerPreConnectEvent) {
			Player player = ((ServerPreConnectEvent) source).getPlayer();
			int $i$a$run = 0;
			// Builds the player record from the username, the UUID in string form, and the remote
			// IP address as text.
			return new PlayerInfo(player.getUsername(), player.getUniqueId().toString(),
					player.getRemoteAddress().getAddress().getHostAddress());
		} else {
			Errors.throwNothing();
			throw new AbortException();
		}
	}

	@Override
	public String describe(@NotNull Object source) {
		if (source instanceof ServerPreConnectEvent) {
			// Names the server the connection is headed to; get() throws NoSuchElementException if
			// the result holds no server.
			return ((RegisteredServer) ((ServerPreConnectEvent) source).getResult().getServer().get()).getServerInfo()
					.getName();
		} else {
			Errors.throwNothing();
			throw new AbortException();
		}
	}

	@Override
	public boolean hasPlugin(@NotNull String key) {
		return QueryHelperKt.hasPlugin(this, key);
	}

	/**
	 * Wraps the given plugin in a new VelocityPunishTask on each call.
	 */
	@Override
	public AbstractPunishTask resolve(PlatformPlugin v) {
		return wrapPlugin(v);
	}

	@Override
	public Collection listServers() {
		return getServerNames();
	}

    /**
     * Fills the one-entry string table whose value names the host parameter in the null check of
     * asVelocityPlugin.
     */
    private static final void initStrings() {
        String[] ss = new String[1];
        ss[0] = StringDecoder.decode("", 370551839);
        strings = ss;
    }

	static {
        initStrings();
	}
}
