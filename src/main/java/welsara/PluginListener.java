package welsara;

/**
 * A Bukkit event listener of the plug-in; the host registers it through {@link Plugin2#registerResources}.
 */
public interface PluginListener extends Marker, org.bukkit.event.Listener {
}
