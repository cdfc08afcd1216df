package welsara;

/**
 * Thrown when a host adapter is handed an event of a type it does not handle.
 */
public final class IllegalEventTypeException extends IllegalArgumentException {
   public IllegalEventTypeException(String type) {
      super(type);
   }
}
