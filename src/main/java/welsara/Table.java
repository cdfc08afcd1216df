package welsara;

import org.jetbrains.annotations.Nullable;

class Table {
   private static String[] strings;
   
   // Compares two values, ordering null before any non-null value
   public static final int compareNullsFirst(@Nullable final Comparable first, @Nullable final Comparable second) {
      if (first == second) {
         return 0;
      }
      if (first == null) {
         return -1;
      }
      if (second == null) {
         return 1;
      }
      return first.compareTo(second);
   }
   
   private static final void initStrings() {
      Table.strings = new String[] { StringDecoderKT.decode("", -122570498),
            StringDecoderKT.decode("", -1109669903),
            StringDecoderKT.decode("", 1659523118),
            StringDecoderKT.decode("", -29697494),
            StringDecoderKT.decode("", -49564421),
            StringDecoderKT.decode("", -266231789),
            StringDecoderKT.decode("", 1584585793),
            StringDecoderKT.decode("", -842401471),
            StringDecoderKT.decode("", 987127847),
            StringDecoderKT.decode("", -1537402590),
            StringDecoderKT.decode("", 1232518493),
            StringDecoderKT.decode("", 1722275128),
            StringDecoderKT.decode("", 1776315852),
            StringDecoderKT.decode("", -1400868472),
            StringDecoderKT.decode("", 239102640),
            StringDecoderKT.decode("", 948350899),
            StringDecoderKT.decode("", -1675849553),
            StringDecoderKT.decode("", 83699591),
            StringDecoderKT.decode("", -632000892),
            StringDecoderKT.decode("", 245495173),
            StringDecoderKT.decode("", -2032988099),
            StringDecoderKT.decode("", -1219537669),
            StringDecoderKT.decode("", -1685722259),
            StringDecoderKT.decode("", 1034411225),
            StringDecoderKT.decode("", -62065248),
            StringDecoderKT.decode("", -980451433),
            StringDecoderKT.decode("", -24404078),
            StringDecoderKT.decode("", -2038975446),
            StringDecoderKT.decode("", 1037147316),
            StringDecoderKT.decode("", 273444273),
            StringDecoderKT.decode("", 1550522598),
            StringDecoderKT.decode("", 294175039),
            StringDecoderKT.decode("", 26372749),
            StringDecoderKT.decode("", 920400056),
            StringDecoderKT.decode("", 838437091),
            StringDecoderKT.decode("", -1747463875) };
   }
   
   static {
      initStrings();
   }
}
