// Stand-in for the BungeeCord proxy's configuration (ConfigurationAdapter and ProxyConfig): the two servers
// and the one listener of the runner's proxy, no permission groups, no disabled commands, commands not logged.
package standin;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.Favicon;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.config.ServerInfo;

/**
 * Gives fixed answers where BungeeCord reads its config.yml, and the key-based getters and load
 * throw UnsupportedOperationException instead of reading any file.
 */
public class BungeeConfig implements ConfigurationAdapter, ProxyConfig {
    private final BungeeProxy proxy;

    BungeeConfig(BungeeProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public Map<String, ServerInfo> getServers() {
        return proxy.getServers();
    }

    @Override
    public Collection<ListenerInfo> getListeners() {
        return List.of(proxy.listener);
    }

    @Override
    public Collection<String> getGroups(String player) {
        return Collections.emptyList();
    }

    @Override
    public Collection<String> getPermissions(String group) {
        return Collections.emptyList();
    }

    @Override
    public Collection<String> getDisabledCommands() {
        return Collections.emptyList();
    }

    @Override
    public boolean isLogCommands() {
        return false;
    }

    @Override
    public boolean isOnlineMode() {
        // Fixed at false here, while the config.yml that BungeeCord generates sets online_mode to
        // true.
        return false;
    }

    // -- ConfigurationAdapter members nothing calls

    @Override
    public void load() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public int getInt(String path, int def) {
        throw BungeeProxy.unsupported();
    }

    @Override
    public String getString(String path, String def) {
        throw BungeeProxy.unsupported();
    }

    @Override
    public boolean getBoolean(String path, boolean def) {
        throw BungeeProxy.unsupported();
    }

    @Override
    public Collection<?> getList(String path, Collection<?> def) {
        throw BungeeProxy.unsupported();
    }

    // -- ProxyConfig members nothing calls

    @Override
    public int getTimeout() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public String getUuid() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public int getRemotePingCache() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public int getPlayerLimit() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public int getServerConnectTimeout() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public int getRemotePingTimeout() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public int getThrottle() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public boolean isIpForward() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public String getFavicon() {
        throw BungeeProxy.unsupported();
    }

    @Override
    public Favicon getFaviconObject() {
        throw BungeeProxy.unsupported();
    }
}
