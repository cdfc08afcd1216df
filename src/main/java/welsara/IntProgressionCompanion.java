/*
 * Creates IntProgression values from a start, an end and a step; the public marker constructor
 * just calls the private one.
 */
package welsara;

public final class IntProgressionCompanion {
   private IntProgressionCompanion() {
   }

   public final IntProgression fromClosedRange(int start, int end, int step) {
      return new IntProgression(start, end, step);
   }

   public IntProgressionCompanion(UtilityMarker $constructor_marker) {
      this();
   }
}
