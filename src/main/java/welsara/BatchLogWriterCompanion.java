package welsara;

/**
 * The companion object of {@link BatchLogWriter}; it holds no state.
 */
public final class BatchLogWriterCompanion {
   public BatchLogWriterCompanion(UtilityMarker marker) {
   }
}
