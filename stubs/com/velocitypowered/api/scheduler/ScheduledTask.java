// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.scheduler;

/** A scheduled task, which can be cancelled. */
public interface ScheduledTask {
    void cancel();
}
