/*
 * A kotlin Lazy that is initialized from construction: getValue returns the wrapped value,
 * isInitialized always answers true, and toString shows the value, printing "null" for null.
 */
package welsara;

import java.io.Serializable;

import kotlin.Lazy;

public final class ValueWrapper implements Lazy, Serializable {
   private final Object value;
   
   @Override
   public Object getValue() {
      return this.value;
   }
   
   public ValueWrapper(final Object value) {
      this.value = value;
   }
   
   @Override
   public boolean isInitialized() {
      return true;
   }

   @Override
   public String toString() {
      return String.valueOf(this.getValue());
   }
}
