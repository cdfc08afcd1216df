// Stand-in for the Velocity proxy API (not served by any registry): only the members this project and its runner use.
package com.velocitypowered.api.event;

/** Work a listener hands back; the event manager finishes it before the event goes on. */
public final class EventTask {
    private final Runnable task;

    private EventTask(Runnable task) {
        this.task = task;
    }

    public static EventTask async(Runnable task) {
        return new EventTask(task);
    }

    /** Runs the task; the event manager calls this off the caller's thread and waits for it. */
    public void execute() {
        task.run();
    }
}
