package welsara;

/**
 * A value the first commit's build wrote into the plug-in; it is lost, so it is empty.
 */
public final class BuildNonce {
   public static final String VALUE = "";

   private BuildNonce() {
   }
}
