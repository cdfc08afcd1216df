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

	public final VelocityPlugin asVelocityPlugin(@NotNull PlatformPlugin $this$asVelocityPlugin) {
        Intrinsics.checkNotNullParameter($this$asVelocityPlugin, strings[0]);
        return (VelocityPlugin) $this$asVelocityPlugin;
	}

	public static VelocityPlugin asVelocityPluginDefault(
			VelocityServerAdapter $receiver, PlatformPlugin $this$asVelocityPlugin$iv, int i, Object params) {
		if((i & 1) != 0) {
			$this$asVelocityPlugin$iv = $receiver.getSource();
		}

		return $receiver.asVelocityPlugin($this$asVelocityPlugin$iv);
	}

	@NotNull
	public VelocityPunishTask wrapPlugin(@NotNull PlatformPlugin v) {
		return new VelocityPunishTask(v);
	}

	@Override
	public Object findPlugin(@NotNull String name) {
		int $i$f$getValue = 0;
		Optional plugin = asVelocityPluginDefault(this, null, 1, null).getProxy().getPluginManager().getPlugin(name.toLowerCase(Locale.ENGLISH));
		return plugin.isPresent() && ((PluginContainer) plugin.get()).getInstance().isPresent()
				? ((PluginContainer) plugin.get()).getInstance().get() : null;
	}

	public List getServerNames() {
		int $i$f$getServerNames = 0;
		Iterable $receiver$iv = (Iterable) asVelocityPluginDefault(this, null, 1, null).getProxy()
				.getAllServers();
		int $i$f$map = 0;
		Iterable $this$mapTo$iv$iv = $receiver$iv;
		Collection destination$iv$iv = (Collection) (new ArrayList(CollectionUtils.collectionSizeOrDefault($receiver$iv, 10)));
		int $i$f$mapTo = 0;
		Iterator serverIterator = $this$mapTo$iv$iv.iterator();

		while (serverIterator.hasNext()) {
			Object item$iv$iv = serverIterator.next();
			RegisteredServer it = (RegisteredServer) item$iv$iv;
			Collection names = destination$iv$iv;

			names.add(it.getServerInfo().getName());
		}

		return (List) destination$iv$iv;
	}

	@Override
	@NotNull
	public String getServerVersion() {
		int $i$f$getVersion = 0;
		return asVelocityPluginDefault(this, null, 1, null).getProxy().getVersion().getVersion();
	}

	@Override
	@NotNull
	public List getDependents(@NotNull String pluginName) {
		int $i$f$toKSerializers = 0;
		Iterable $receiver$iv$iv = (Iterable) asVelocityPluginDefault(this, null, 1, null).getProxy().getPluginManager().getPlugins();
		int $i$f$map = 0;
		Iterable $this$mapTo$iv$iv$iv = $receiver$iv$iv;
		Collection destination$iv$iv$iv = (Collection) (new ArrayList(CollectionUtils.collectionSizeOrDefault($receiver$iv$iv, 10)));
		int $i$f$mapTo = 0;
		Iterator containerIterator = $this$mapTo$iv$iv$iv.iterator();

		while (containerIterator.hasNext()) {
			Object item$iv$iv$iv = containerIterator.next();
			PluginContainer it = (PluginContainer) item$iv$iv$iv;
			Collection descriptions = destination$iv$iv$iv;

			descriptions.add(it.getDescription());
		}

		Iterable $this$flatMapTo$iv$iv$iv = (Iterable) (List) destination$iv$iv$iv;
		$i$f$toKSerializers = 0;
		Iterable source = $this$flatMapTo$iv$iv$iv;
		destination$iv$iv$iv = (Collection) (new ArrayList());
		$i$f$map = 0;
		Iterator descriptionIterator = source.iterator();

		while (descriptionIterator.hasNext()) {
			Object element$iv$iv$iv = descriptionIterator.next();
			PluginDescription it = (PluginDescription) element$iv$iv$iv;
			boolean $i$a$filter = false;
			Iterable $this$any$iv = (Iterable) it.getDependencies();
			boolean $i$f$any = false;
			boolean dependsOnPlugin;
			any: {
				if ($this$any$iv instanceof Collection && ((Collection) $this$any$iv).isEmpty()) {
					dependsOnPlugin = false;
				} else {
					Iterator dependencyIterator = $this$any$iv.iterator();
					PluginDependency dependency;

					do {
						if (!dependencyIterator.hasNext()) {
							dependsOnPlugin = false;
							break any;
						}

						Object element$iv = dependencyIterator.next();
						dependency = (PluginDependency) element$iv;
						int $i$a$any = 0;
					} while (!Intrinsics.areEqual(dependency.getId(), pluginName.toLowerCase(Locale.ENGLISH)));

					dependsOnPlugin = true;
				}
			}

			if (dependsOnPlugin) {
				destination$iv$iv$iv.add(element$iv$iv$iv);
			}
		}

		Iterable $this$filter$iv$iv = (Iterable) (List) destination$iv$iv$iv;
		$i$f$toKSerializers = 0;
		source = $this$filter$iv$iv;
		destination$iv$iv$iv = (Collection) (new ArrayList());
		$i$f$map = 0;
		Iterator namedIterator = source.iterator();

		while (namedIterator.hasNext()) {
			Object element$iv$iv = namedIterator.next();
			PluginDescription it = (PluginDescription) element$iv$iv;
			boolean $i$a$filter = false;
			if (it.getName().isPresent()) {
				destination$iv$iv$iv.add(element$iv$iv);
			}
		}

		Iterable $this$mapTo$iv$iv$iv2 = (Iterable) (List) destination$iv$iv$iv;
		$i$f$toKSerializers = 0;
		Iterable named = $this$mapTo$iv$iv$iv2;
		destination$iv$iv$iv = (Collection) (new ArrayList(CollectionUtils.collectionSizeOrDefault($this$mapTo$iv$iv$iv2, 10)));
		$i$f$map = 0;
		Iterator nameIterator = named.iterator();

		while (nameIterator.hasNext()) {
			Object item$iv$iv$iv2 = nameIterator.next();
			PluginDescription it = (PluginDescription) item$iv$iv$iv2;
			Collection names = destination$iv$iv$iv;
			boolean $i$a$map = false;

			names.add((String) it.getName().get());
		}

		return (List) destination$iv$iv$iv;
	}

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
      if(source instanceof PlayerChatEvent) {
         ((PlayerChatEvent)source).setResult(PlayerChatEvent.ChatResult.denied());
      } else if(source instanceof CommandExecuteEvent) {
         ((CommandExecuteEvent)source).setResult(CommandExecuteEvent.CommandResult.denied());
      } else if(source instanceof ServerPreConnectEvent) {
         ((ServerPreConnectEvent)source).setResult(ServerPreConnectEvent.ServerResult.denied());
         if(cancel && !((ServerPreConnectEvent)source).getPlayer().getCurrentServer().isPresent()) {
            ((ServerPreConnectEvent)source).getPlayer().disconnect(toComponent(notice));
         }
      }

   }

   public final TextComponent toComponent(@NotNull CharSequence text) {
      return LegacyComponentSerializer.legacySection().deserialize(text.toString());
   }

	@Override
	public PlayerInfo findPlayer(@NotNull Object source, boolean quietly) {
		if (source instanceof ServerPreConnectEvent) {
			Player player = ((ServerPreConnectEvent) source).getPlayer();
			int $i$a$run = 0;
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

	@Override
	public AbstractPunishTask resolve(PlatformPlugin v) {
		return (AbstractPunishTask) wrapPlugin(v);
	}

	@Override
	public Collection listServers() {
		return (Collection) getServerNames();
	}

    private static final void initStrings() {
        String[] ss = new String[1];
        ss[0] = StringDecoder.decode("", 370551839);
        strings = ss;
    }

	static {
        initStrings();
	}
}
