package welsara;

/**
 * A value the build wrote into the plug-in; it is lost, so it is empty.
 */
public final class BuildResource {
   public static final String VALUE = "";

   /**
    * The private constructor means this class only holds its constant and is never instantiated.
    */
   private BuildResource() {
   }
}
