// Stand-in for the Bukkit/Paper server API (org.bukkit), which no registry serves: only what the plug-in and its runner use.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

/** Constructs a plug-in's main class (the descriptor's main:) with its no-arg constructor, as the host does. */
public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    public static JavaPlugin load(Server server, PluginDescriptionFile description, File dataFolder, Logger logger)
            throws ReflectiveOperationException {
        JavaPlugin.LOADING.set(new Object[] {server, description, dataFolder, logger});
        try {
            // Uses this classpath, not a per-plug-in loader.
            return Class.forName(description.getMain()).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        } finally {
            JavaPlugin.LOADING.remove();
        }
    }
}
