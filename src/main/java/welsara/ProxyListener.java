package welsara;

/**
 * A BungeeCord listener of the plug-in: the host registers it, the plug-in hands it on as a Marker.
 */
public interface ProxyListener extends Marker, net.md_5.bungee.api.plugin.Listener {
}
