/*
 * Combines Marker with BungeeCord's Listener so that BungeePlugin.registerResources can cast it.
 */
package welsara;

public interface BungeeListener extends Marker, net.md_5.bungee.api.plugin.Listener {
}
