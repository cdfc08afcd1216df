package welsara;

/**
 * Ends a command whose target is not known: its sender gets the not-found message.
 */
public final class TargetNotFoundException extends PayloadException {
   /**
    * Carries no state of its own; every instance uses the fixed Messages.NOT_FOUND text.
    */
   public TargetNotFoundException() {
      super(Messages.NOT_FOUND);
   }
}
