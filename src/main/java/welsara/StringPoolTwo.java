package welsara;

class StringPoolTwo extends StringPoolBase2 {
   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.a("", 1748078016), StringDecoder.a("", 1086667057), StringDecoder.a("", 1094487770), StringDecoder.a("", 192333072), StringDecoder.a("", 539253546), StringDecoder.a("", 1901035072), StringDecoder.a("", -1431853723), StringDecoder.a("", 210139934), StringDecoder.a("", -386587376), StringDecoder.a("", 623037401), StringDecoder.a("", 1631330951), StringDecoder.a("", 1523373043), StringDecoder.a("", 2004993430), StringDecoder.a("", -1950401443), StringDecoder.a("", -761790847), StringDecoder.a("", -122559397), StringDecoder.a("", -1852939585), StringDecoder.a("", -1316086569), StringDecoder.a("", -1838141888), StringDecoder.a("", -715683227), StringDecoder.a("", -1659246707), StringDecoder.a("", 1166235115), StringDecoder.a("", 319355112), StringDecoder.a("", 1505241762), StringDecoder.a("", -1004174286), StringDecoder.a("", -1007813664), StringDecoder.a("", 505287780)};
   }
}
