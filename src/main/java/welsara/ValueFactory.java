package welsara;

public final class ValueFactory {
   private ValueFactory() {
   }

   public final SteppedRange createRange(int start, int end, int step) {
      return new SteppedRange(start, end, step);
   }

   public ValueFactory(UtilityMarker $constructor_marker) {
      this();
   }
}
