package welsara;

/**
 * A value the first commit's build wrote into the plug-in; it is lost, so it is empty.
 */
public final class BuildOwner {
   public static final String VALUE = "";

   private BuildOwner() {
   }
}
