package welsara;

import java.io.Serializable;

public final class ValueWrapper implements Lookup, Serializable {
   private final Object value;
   
   @Override
   public Object getValue() {
      return this.value;
   }
   
   public ValueWrapper(final Object value) {
      this.value = value;
   }
   
   @Override
   public boolean isPresent() {
      return true;
   }

   @Override
   public String toString() {
      return String.valueOf(this.getValue());
   }
}
