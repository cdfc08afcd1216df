/*
 * Event kinds passed to EventListener; FOUND is the only one.
 */
package welsara;

public enum EventType {
   FOUND
}
