// Stand-in for the Bukkit/Paper server API (org.bukkit), which no registry serves: only what the plug-in and its runner use.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
