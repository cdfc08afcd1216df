package welsara;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CollectingListener implements EventListener
{
    final String name;
    final CopyOnWriteArrayList listeners;
    
    @Override
    public boolean onEvent(final ServerAddress address, final EventType obj, final String anObject) {
        if (obj == EventType.FOUND && Intrinsics.areEqual((Object)anObject, (Object)this.name) && address != null) {
            this.listeners.add(address);
        }
        return " ".length() != 0;
    }
    
    CollectingListener(final String name, final CopyOnWriteArrayList listeners) {
        this.name = name;
        this.listeners = listeners;
    }
}
