package welsara;

class StringPoolThree extends StringPoolBase3 {
   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.a("", 1283555303), StringDecoder.a("", 1183191421)};
   }
}
