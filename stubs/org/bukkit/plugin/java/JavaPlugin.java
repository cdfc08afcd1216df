// Stand-in for the Bukkit/Paper server API (org.bukkit), which no registry serves: only what the plug-in and its runner use.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Base of a plug-in's main class. As on the host, the no-arg constructor gets its server, descriptor, data folder
 * and logger from the loader that is constructing it (JavaPluginLoader), so they are set before any hook runs.
 */
public abstract class JavaPlugin implements Plugin {
    static final ThreadLocal<Object[]> LOADING = new ThreadLocal<>();
    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final Logger logger;

    public JavaPlugin() {
        Object[] a = LOADING.get();
        // Made outside JavaPluginLoader.load, all four stay null, while Bukkit's JavaPlugin
        // constructor throws instead.
        server = a == null ? null : (Server) a[0];
        description = a == null ? null : (PluginDescriptionFile) a[1];
        dataFolder = a == null ? null : (File) a[2];
        logger = a == null ? null : (Logger) a[3];
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return null;
    }
}
