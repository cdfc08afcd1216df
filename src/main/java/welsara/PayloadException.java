/*
 * An unchecked exception that carries any object and uses its string form as the message.
 */
package welsara;

public class PayloadException extends RuntimeException {
   private final Object payload;

   public PayloadException(Object payload) {
      // A null payload gives the message "null".
      super(String.valueOf(payload));
      this.payload = payload;
   }

   public Object getPayload() {
      return this.payload;
   }
}
