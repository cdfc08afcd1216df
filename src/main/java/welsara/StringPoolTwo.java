/*
 * Keeps a private pool of 27 strings, filled once by the static initializer through StringDecoder.
 */
package welsara;

class StringPoolTwo {
   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      // Each entry comes from its own StringDecoder.decode call keyed by the integer beside it.
      // The array is assigned only after all 27 calls return, so if any call throws, the class
      // fails to initialize and strings stays null.
      strings = new String[]{StringDecoder.decode("", 1748078016), StringDecoder.decode("", 1086667057), StringDecoder.decode("", 1094487770), StringDecoder.decode("", 192333072), StringDecoder.decode("", 539253546), StringDecoder.decode("", 1901035072), StringDecoder.decode("", -1431853723), StringDecoder.decode("", 210139934), StringDecoder.decode("", -386587376), StringDecoder.decode("", 623037401), StringDecoder.decode("", 1631330951), StringDecoder.decode("", 1523373043), StringDecoder.decode("", 2004993430), StringDecoder.decode("", -1950401443), StringDecoder.decode("", -761790847), StringDecoder.decode("", -122559397), StringDecoder.decode("", -1852939585), StringDecoder.decode("", -1316086569), StringDecoder.decode("", -1838141888), StringDecoder.decode("", -715683227), StringDecoder.decode("", -1659246707), StringDecoder.decode("", 1166235115), StringDecoder.decode("", 319355112), StringDecoder.decode("", 1505241762), StringDecoder.decode("", -1004174286), StringDecoder.decode("", -1007813664), StringDecoder.decode("", 505287780)};
   }
}
