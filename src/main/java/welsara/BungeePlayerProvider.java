/*
 * Reports the players online on the proxy, counting its player collection and wrapping each player
 * as a Sender through the plugin.
 */
package welsara;

import java.util.Collection;

import net.md_5.bungee.api.connection.ProxiedPlayer;

@Platform(value = 1)
public class BungeePlayerProvider extends OnlinePlayerProviderBase {

	public BungeePlayerProvider(PlatformPlugin plugin) {
		super(plugin);
	}

	@Override
	public int getOnlineCount() {
		return getProxiedPlayers().size();
	}

	private final Collection getProxiedPlayers() {
		return ((BungeePlugin) plugin).getProxy().getPlayers();
	}

	@Override
	public Sender[] getOnlineUsers() {
		Collection online = this.getProxiedPlayers();
		if (online.isEmpty()) {
			// With nobody online, the shared empty array is returned and no new array is
			// allocated.
			return Sender.EMPTY_ARRAY;
		} else {
			Sender[] result = new Sender[online.size()];
			int index = 0;

			for (ProxiedPlayer player : (Collection<ProxiedPlayer>) online) {
				result[index++] = plugin.getSender(player);
			}

			return result;
		}
	}
}
