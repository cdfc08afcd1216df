/*
 * A companion type with no state; its constructor takes a UtilityMarker and keeps nothing.
 */
package welsara;

public final class LogQueueFlusherCompanion {
   public LogQueueFlusherCompanion(UtilityMarker marker) {
   }
}
