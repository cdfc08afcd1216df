/*
 * Empty companion holder. Its constructor takes a marker and keeps no state.
 */
package welsara;

public final class BatchLogWriterCompanion {
   public BatchLogWriterCompanion(UtilityMarker marker) {
   }
}
