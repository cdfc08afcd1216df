/*
 * An IllegalArgumentException whose message is the rejected type text.
 */
package welsara;

public final class IllegalEventTypeException extends IllegalArgumentException {
   public IllegalEventTypeException(String type) {
      super(type);
   }
}
