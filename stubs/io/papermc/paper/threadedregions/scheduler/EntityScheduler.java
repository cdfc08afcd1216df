// Stand-in for the Paper/Folia region scheduler API (io.papermc.paper), which no registry serves: only what the plug-in uses.
package io.papermc.paper.threadedregions.scheduler;

import org.bukkit.plugin.Plugin;

public interface EntityScheduler {
    /** Runs run after delay ticks while the entity exists, else retired; false if the entity is already gone. */
    boolean execute(Plugin plugin, Runnable run, Runnable retired, long delay);
}
