// Stand-in for the Paper/Folia region scheduler API (io.papermc.paper), which no registry serves: only what the plug-in uses.
package io.papermc.paper.threadedregions.scheduler;

import org.bukkit.plugin.Plugin;

public interface GlobalRegionScheduler {
    void execute(Plugin plugin, Runnable run);
}
