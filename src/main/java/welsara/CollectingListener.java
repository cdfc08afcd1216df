/*
 * Collects into a caller-supplied CopyOnWriteArrayList each non-null DatabaseStatus reported as
 * FOUND under an event name that matches name.
 */
package welsara;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CollectingListener implements EventListener
{
    final String name;
    final CopyOnWriteArrayList listeners;
    
    @Override
    public boolean onEvent(final DatabaseStatus address, final EventType type, final String eventName) {
        // Intrinsics.areEqual is null-safe, so a null name matches only a null eventName; the
        // caller holding the shared list sees each add at once.
        if (type == EventType.FOUND && Intrinsics.areEqual(eventName, this.name) && address != null) {
            this.listeners.add(address);
        }
        // Returns true for every event, whether collected or not.
        return true;
    }
    
    CollectingListener(final String name, final CopyOnWriteArrayList listeners) {
        this.name = name;
        this.listeners = listeners;
    }
}
