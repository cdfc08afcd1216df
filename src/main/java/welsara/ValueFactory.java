package welsara;

public final class ValueFactory {
   private ValueFactory() {
   }

   public final IntProgression fromClosedRange(int start, int end, int step) {
      return new IntProgression(start, end, step);
   }

   public ValueFactory(UtilityMarker $constructor_marker) {
      this();
   }
}
