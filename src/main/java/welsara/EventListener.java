package welsara;

public interface EventListener {
   boolean onEvent(ServerAddress address, EventType type, String name);
}
