/*
 * Keeps a private pool of eight strings, decoded once by StringDecoder at class initialization,
 * and adds nothing to CollectionSorts beyond it.
 */
package welsara;

class StringPoolOne extends CollectionSorts {
   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 782068052), StringDecoder.decode("", -99165809), StringDecoder.decode("", 1014907436), StringDecoder.decode("", -1980746596), StringDecoder.decode("", -291445219), StringDecoder.decode("", 1677579934), StringDecoder.decode("", -133303335), StringDecoder.decode("", -1143493585)};
   }
}
