/*
 * Holds a static table of six strings decoded once when the class loads. The only way to create an
 * instance is the overload taking a UtilityMarker, which just calls the private constructor.
 */
package welsara;

public final class StringConstants2 {
   private StringConstants2() {
   }

   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", 373524025),
         StringDecoder.decode("", 850432482),
         StringDecoder.decode("", 805501476),
         StringDecoder.decode("", 385128369),
         StringDecoder.decode("", 1843722090),
         StringDecoder.decode("", -1580668573)
      };
   }

   public StringConstants2(UtilityMarker marker) {
      this();
   }

   private static String[] strings;

   static {
      initStrings();
   }
}
