/*
 * Holds one static comparison that orders null before every non-null value, and a 36-entry string
 * table that the static initializer fills once when the class loads.
 */
package welsara;

import org.jetbrains.annotations.Nullable;

class Table {
   private static String[] strings;
   
   // Compares two values, ordering null before any non-null value
   public static final int compareNullsFirst(@Nullable final Comparable first, @Nullable final Comparable second) {
      // Identity is tested first, so two nulls, or the same instance twice, give 0 without calling
      // compareTo; equal but distinct objects still go through compareTo. Worked cases: (null,
      // null) is 0, (null, "a") is -1, ("a", null) is 1, and ("a", "b") returns
      // "a".compareTo("b"), which is -1.
      if (first == second) {
         return 0;
      }
      if (first == null) {
         return -1;
      }
      if (second == null) {
         return 1;
      }
      // Both arguments are raw Comparables, so the result and any exception come from first's own
      // compareTo; values of unrelated types may throw ClassCastException.
      return first.compareTo(second);
   }
   
   private static final void initStrings() {
      // Runs once from the static block; each entry comes from StringDecoder.decode with its own
      // int.
      Table.strings = new String[] { StringDecoder.decode("", -122570498),
            StringDecoder.decode("", -1109669903),
            StringDecoder.decode("", 1659523118),
            StringDecoder.decode("", -29697494),
            StringDecoder.decode("", -49564421),
            StringDecoder.decode("", -266231789),
            StringDecoder.decode("", 1584585793),
            StringDecoder.decode("", -842401471),
            StringDecoder.decode("", 987127847),
            StringDecoder.decode("", -1537402590),
            StringDecoder.decode("", 1232518493),
            StringDecoder.decode("", 1722275128),
            StringDecoder.decode("", 1776315852),
            StringDecoder.decode("", -1400868472),
            StringDecoder.decode("", 239102640),
            StringDecoder.decode("", 948350899),
            StringDecoder.decode("", -1675849553),
            StringDecoder.decode("", 83699591),
            StringDecoder.decode("", -632000892),
            StringDecoder.decode("", 245495173),
            StringDecoder.decode("", -2032988099),
            StringDecoder.decode("", -1219537669),
            StringDecoder.decode("", -1685722259),
            StringDecoder.decode("", 1034411225),
            StringDecoder.decode("", -62065248),
            StringDecoder.decode("", -980451433),
            StringDecoder.decode("", -24404078),
            StringDecoder.decode("", -2038975446),
            StringDecoder.decode("", 1037147316),
            StringDecoder.decode("", 273444273),
            StringDecoder.decode("", 1550522598),
            StringDecoder.decode("", 294175039),
            StringDecoder.decode("", 26372749),
            StringDecoder.decode("", 920400056),
            StringDecoder.decode("", 838437091),
            StringDecoder.decode("", -1747463875) };
   }
   
   static {
      initStrings();
   }
}
