package welsara;

/**
 * The companion object of {@link LogQueueFlusher}; it holds no state.
 */
public final class LogQueueFlusherCompanion {
   public LogQueueFlusherCompanion(UtilityMarker marker) {
   }
}
