/*
 * Offers a single Companion instance whose static accessor returns the current value from
 * Environment.get(); the class holds no state of its own.
 */
package welsara;

public final class ValueHolder {
   public static final ValueHolder Companion = new ValueHolder(null);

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
