package welsara;

/**
 * Told of an event on a server; returns whether it goes on listening.
 */
public interface EventListener {
   boolean onEvent(ServerAddress address, EventType type, String name);
}
