/*
 * Keeps a private two-entry string pool, decoded by StringDecoder at class initialization.
 */
package welsara;

class StringPoolThree {
   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1283555303), StringDecoder.decode("", 1183191421)};
   }
}
