// Stand-in for a player connected to the stand-in Bukkit server (BukkitRunner): messages and plugin messages
// are shown on standard output; permissions are what the runner granted (op: all).
package standin;

import io.papermc.paper.threadedregions.scheduler.EntityScheduler;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.UUID;
import net.md_5.bungee.api.chat.BaseComponent;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

final class BukkitPlayer implements Player {
    /**
     * Every player is in this one fixed world named "world"; a Bukkit player reports the world it
     * is actually in.
     */
    private static final World WORLD = () -> "world";
    private final BukkitRunner server;
    private final String name;
    private final UUID id;
    private final InetSocketAddress address;

    BukkitPlayer(BukkitRunner server, String name, UUID id, InetSocketAddress address) {
        this.server = server;
        this.name = name;
        this.id = id;
        this.address = address;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return id;
    }

    @Override
    public boolean isOnline() {
        return name != null && server.isOnline(this);
    }

    @Override
    public InetSocketAddress getAddress() {
        return address;
    }

    @Override
    public World getWorld() {
        return WORLD;
    }

    @Override
    public boolean hasPermission(String permission) {
        return server.hasPermission(name, permission);
    }

    @Override
    public void sendMessage(String message) {
        server.print("[message " + name + "] " + message);
    }

    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!server.isOutgoingChannelRegistered(source, channel)) {
            throw new IllegalArgumentException("Plugin " + source.getName() + " has not registered outgoing channel " + channel);
        }
        server.print("[plugin-message " + name + "] " + channel + " " + Base64.getEncoder().encodeToString(message));
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(BaseComponent... components) {
                // The components are flattened to plain text, so colours and click or hover
                // actions are lost; Bukkit sends the components themselves to the client.
                BukkitPlayer.this.sendMessage(BaseComponent.toPlainText(components));
            }
        };
    }

    /** Runs on the main thread after delay ticks while the player is online, else runs retired. */
    @Override
    public EntityScheduler getScheduler() {
        return (plugin, run, retired, delay) -> {
            if (!isOnline()) {
                return false;
            }
            server.runTaskLater(plugin, () -> {
                Runnable r = isOnline() ? run : retired;
                if (r != null) {
                    r.run();
                }
            }, delay);
            return true;
        };
    }

    @Override
    public String toString() {
        return "BukkitPlayer{" + name + "}";
    }
}
