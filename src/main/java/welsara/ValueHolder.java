package welsara;

public final class ValueHolder {
   private final Object currentValue() {
      return Environment.get().current();
   }

   public static final Object accessCurrentValue(ValueHolder holder) {
      return holder.currentValue();
   }

   private ValueHolder() {
   }

   public ValueHolder(UtilityMarker marker) {
      this();
   }
}
