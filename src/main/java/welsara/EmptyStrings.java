package welsara;

/**
 * Values the build wrote into the plug-in (the server id of the statistics, a part of the update
 * address); they are lost, so they are empty.
 */
public final class EmptyStrings {
   /**
    * Both are compile-time constants, so other classes inline their values when compiled.
    */
   public static final String VALUE = "";
   public static final String EMPTY = "";

   private EmptyStrings() {
   }
}
