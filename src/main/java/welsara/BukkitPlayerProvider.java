/*
 * Reports online players from the Bukkit server, turning each Player into the plugin's Sender
 * through plugin.getSender.
 */
package welsara;

import java.util.Collection;

import org.bukkit.entity.Player;

@Platform(value = 0)
public class BukkitPlayerProvider extends OnlinePlayerProviderBase {
	public BukkitPlayerProvider(PlatformPlugin plugin) {
		super(plugin);
	}

	@Override
	public int getOnlineCount() {
		return ((BukkitPlugin) this.plugin).getServer().getOnlinePlayers().size();
	}

	@Override
	public Sender[] getOnlineUsers() {
		Collection onlinePlayers = ((BukkitPlugin) this.plugin).getServer().getOnlinePlayers();
		// An empty server returns the shared Sender.EMPTY_ARRAY instead of allocating a
		// zero-length array.
		if (onlinePlayers.isEmpty()) {
			return Sender.EMPTY_ARRAY;
		}

		Sender[] users = new Sender[onlinePlayers.size()];
		int index = 0;
		for (Player player : (Collection<Player>) onlinePlayers) {
			users[index++] = this.plugin.getSender(player);
		}

		return users;
	}
}
