/*
 * Sends tasks to Folia's region-aware schedulers: the global region, the region owning an entity,
 * or the region holding a location.
 */
package welsara;

import org.bukkit.Location;
import org.bukkit.entity.Entity;

public class FoliaScheduler {
    private static final Runnable noOp = () -> {};

    public static void runGlobal(BukkitPlugin plugin, Runnable r) {
        plugin.getServer().getGlobalRegionScheduler().execute(plugin, r);
    }

    /**
     * The sender's handle must be an Entity, and noOp is the callback used for a retired entity.
     */
    public static void runOnEntity(BukkitPlugin plugin, Sender entity, Runnable r) {
        ((Entity)entity.getHandle()).getScheduler().execute(plugin, r, noOp, 0L);
    }

    public static void runAtLocation(BukkitPlugin plugin, Location location, Runnable r) {
        plugin.getServer().getRegionScheduler().execute(plugin, location, r);
    }
}
