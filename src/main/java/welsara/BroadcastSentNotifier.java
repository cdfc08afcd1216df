package welsara;

import java.util.Collection;

import welsara.api.Events;

public final class BroadcastSentNotifier implements Runnable {
    final Collection listeners;
    final DatabaseConnection logger;
    final CharSequence message;

    final String serverName;

    public BroadcastSentNotifier(Collection listeners, DatabaseConnection logger, CharSequence message, String serverName) {
        this.listeners = listeners;
        this.logger = logger;
        this.message = message;
        this.serverName = serverName;
    }

    @Override
    public final void run() {
        Iterable listeners = this.listeners;
        DatabaseConnection logger = this.logger;
        for (Object element : listeners) {
            Events.Listener listener = (Events.Listener) element;

            try {
                listener.broadcastSent(this.message.toString(), this.serverName);
            } catch (Throwable e) {
                EventDispatcher.INSTANCE.logError(logger, e);
            }
        }
        return;
    }
}
