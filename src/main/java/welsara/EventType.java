package welsara;

/**
 * The kinds of event an EventListener is told of.
 */
public enum EventType {
   FOUND
}
