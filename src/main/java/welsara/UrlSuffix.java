package welsara;

/**
 * The last part of the update address; it is lost, so it is empty.
 */
public final class UrlSuffix {
   /**
    * Appended last to the update address, after strings[2] in it is replaced by strings[3].
    */
   public static final String TEXT = "";

   private UrlSuffix() {
   }
}
