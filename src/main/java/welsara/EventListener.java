/*
 * A callback that receives a DatabaseStatus, an EventType and a name, and answers with a boolean.
 */
package welsara;

public interface EventListener {
   boolean onEvent(DatabaseStatus address, EventType type, String name);
}
