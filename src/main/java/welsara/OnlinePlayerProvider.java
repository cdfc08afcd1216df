package welsara;

import java.util.Collection;

import org.bukkit.entity.Player;

@Platform(value = 0)
public class OnlinePlayerProvider extends OnlinePlayerProviderBase {
	public OnlinePlayerProvider(PlatformPlugin plugin) {
		super(plugin);
	}

	@Override
	public int getOnlineCount() {
		return ((BukkitPlugin) this.plugin).getServer().getOnlinePlayers().size();
	}

	@Override
	public CommandSender2[] getOnlineUsers() {
		Collection onlinePlayers = ((BukkitPlugin) this.plugin).getServer().getOnlinePlayers();
		if (onlinePlayers.isEmpty()) {
			return CommandSender2.EMPTY_ARRAY;
		}

		CommandSender2[] users = new CommandSender2[onlinePlayers.size()];
		int index = 0;
		for (Player player : (Collection<Player>) onlinePlayers) {
			users[index++] = this.plugin.getSender(player);
		}

		return users;
	}
}
