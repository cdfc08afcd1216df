/*
 * Holds six small private int constants and a two-slot string table that the static initializer
 * fills from StringDecoder when the class loads.
 */
package welsara;

class Constants2 {
   private static final int ZERO = 0;
   private static final int ONE = 1;
   private static final int TWO = 2;
   private static final int THREE = 3;
   private static final int FOUR = 4;
   private static final int FIVE = 5;
   private static String[] strings;

   static {
      Constants2.initConstants();
   }
   private static void initConstants() {
      Constants2.strings = new String[]{StringDecoder.decode("", 642025715), StringDecoder.decode("", -1904614984)};
   }
}
