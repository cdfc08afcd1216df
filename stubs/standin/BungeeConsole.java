// Stand-in for the BungeeCord proxy's console command sender: has every permission, and what is sent to
// it prints as "[console] text".
package standin;

import java.util.Collection;
import java.util.Collections;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.BaseComponent;

/**
 * Unlike BungeeCord's console, which writes through the proxy logger, sent text goes to standard
 * output and the proxy's recorded lines, with no log level or timestamp.
 */
public class BungeeConsole implements CommandSender {
    private final BungeeProxy proxy;

    BungeeConsole(BungeeProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public void sendMessage(String message) {
        proxy.print("console", null, BungeeProxy.plain(message));
    }

    @Override
    public void sendMessages(String... messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    @Override
    public void sendMessage(BaseComponent... message) {
        proxy.print("console", null, BungeeProxy.plain(message));
    }

    @Override
    public void sendMessage(BaseComponent message) {
        sendMessage(new BaseComponent[]{message});
    }

    @Override
    public Collection<String> getGroups() {
        return Collections.emptySet();
    }

    @Override
    public void addGroups(String... groups) {
        throw BungeeProxy.unsupported();
    }

    @Override
    public void removeGroups(String... groups) {
        throw BungeeProxy.unsupported();
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }

    @Override
    public void setPermission(String permission, boolean value) {
        throw BungeeProxy.unsupported();
    }

    @Override
    public Collection<String> getPermissions() {
        return Collections.emptySet();
    }
}
