/*
 * Combines Marker with Bukkit's Listener so that registerResources can cast it and register it.
 */
package welsara;

public interface BukkitListener extends Marker, org.bukkit.event.Listener {
}
