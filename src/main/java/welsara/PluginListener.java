package welsara;

public interface PluginListener extends Marker, org.bukkit.event.Listener {
}
