package welsara;

public interface ProxyListener extends Marker, net.md_5.bungee.api.plugin.Listener {
}
