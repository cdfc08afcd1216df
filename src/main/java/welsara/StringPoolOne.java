package welsara;

class StringPoolOne extends StringPoolBase {
   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.a("", 782068052), StringDecoder.a("", -99165809), StringDecoder.a("", 1014907436), StringDecoder.a("", -1980746596), StringDecoder.a("", -291445219), StringDecoder.a("", 1677579934), StringDecoder.a("", -133303335), StringDecoder.a("", -1143493585)};
   }
}
