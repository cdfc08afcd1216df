/*
 * Delivers one broadcast notice to a set of listeners as a Runnable task, calling broadcastSent on
 * each with the message text and the permission. A listener that throws is logged through the
 * event dispatcher against the connection, and the remaining listeners are still called.
 */
package welsara;

import java.util.Collection;

import welsara.api.Events;

public final class BroadcastSentNotifier implements Runnable {
    final Collection listeners;
    final DatabaseConnection connection;
    final CharSequence message;

    final String permission;

    public BroadcastSentNotifier(Collection listeners, DatabaseConnection connection, CharSequence message, String permission) {
        this.listeners = listeners;
        this.connection = connection;
        this.message = message;
        this.permission = permission;
    }

    @Override
    public final void run() {
        // Each element is cast before the try block, so every element of the collection must be an
        // Events.Listener.
        for (Object element : this.listeners) {
            Events.Listener listener = (Events.Listener) element;

            try {
                listener.broadcastSent(this.message.toString(), this.permission);
            } catch (Throwable e) {
                EventDispatcher.INSTANCE.logError(this.connection, e);
            }
        }
    }
}
