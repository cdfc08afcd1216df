/*
 * Callable whose call returns the current online players from PlayerSource, so the fetch can be
 * deferred or run elsewhere.
 */
package welsara;

import java.util.concurrent.Callable;

import org.bukkit.entity.Player;

class PlayerListCallable
implements Callable {
    public Player[] getPlayers() {
        return PlayerSource.fetchOnlinePlayers();
    }

    @Override
    public Object call() {
        return this.getPlayers();
    }
}
