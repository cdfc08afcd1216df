package welsara;

/**
 * Ends a running command with a message for its sender: {@link BaseCommand2#executeChecked} catches it and sends the
 * payload.
 */
public class PayloadException extends RuntimeException {
   private final Object payload;

   public PayloadException(Object payload) {
      super(String.valueOf(payload));
      this.payload = payload;
   }

   public Object getPayload() {
      return this.payload;
   }
}
