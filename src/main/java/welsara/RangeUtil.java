/*
 * Kotlin-style integer range helpers: building a descending progression, a half-open range, and
 * clamping a value to one or both bounds. The class is package-private, so outside code reaches
 * these static methods through the RangeHelper subclass. A static initialiser fills the strings
 * table before any method runs; among the shown methods only coerceIn reads it, to build its error
 * message.
 */
package welsara;

import kotlin.ranges.IntRange;

class RangeUtil {
    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * Requests a closed progression from 'from' toward 'to' with a fixed step of -1.
     */
    public static final IntProgression downTo(int from, int to) {
        return IntProgression.Companion.fromClosedRange(from, to, -1);
    }

    /**
     * Returns the closed range from..to-1, e.g. until(0, 3) covers 0, 1, 2; when to is at most
     * from, such as until(3, 3), the range has first greater than last and is empty.
     */
    public static final IntRange until(int from, int to) {
        // to - 1 would wrap around to Integer.MAX_VALUE when to is Integer.MIN_VALUE, so that case
        // returns the shared empty range directly; no int lies below MIN_VALUE, so the test only
        // matches equality.
        if (to <= Integer.MIN_VALUE) {
            return IntRange.Companion.getEMPTY();
        }
        return new IntRange(from, to - 1);
    }

    /**
     * Raises value to minimum when below it, e.g. coerceAtLeast(-3, 0) is 0 while coerceAtLeast(7,
     * 0) stays 7.
     */
    public static final int coerceAtLeast(int value, int minimum) {
        if (value < minimum) {
            return minimum;
        }
        return value;
    }

    /**
     * Lowers value to maximum when above it, e.g. coerceAtMost(12, 10) is 10; a value equal to the
     * bound passes through unchanged.
     */
    public static final int coerceAtMost(int value, int maximum) {
        if (value > maximum) {
            return maximum;
        }
        return value;
    }

    /**
     * Clamps value into the closed interval minimum..maximum, e.g. coerceIn(15, 0, 10) is 10,
     * coerceIn(-2, 0, 10) is 0 and coerceIn(4, 4, 4) is 4. An inverted interval is rejected before
     * any comparison, so a value is never clamped to bounds that cannot both hold.
     */
    public static final int coerceIn(int value, int minimum, int maximum) {
        if (minimum > maximum) {
            // The message joins two entries of the strings table with the maximum, the minimum and
            // a final period.
            throw new IllegalArgumentException(strings[111] + maximum + strings[112] + minimum + '.');
        }
        if (value < minimum) {
            return minimum;
        }
        if (value > maximum) {
            return maximum;
        }
        return value;
    }

    /**
     * Builds the whole table with one StringDecoder.decode call per entry, in index order, so each
     * position must stay where coerceIn's indices expect it.
     */
    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1437117080), StringDecoder.decode("", -483776948), StringDecoder.decode("", -993704257), StringDecoder.decode("", -453402125), StringDecoder.decode("", -1462398549), StringDecoder.decode("", 1604450798), StringDecoder.decode("", 540913711), StringDecoder.decode("", 530930555), StringDecoder.decode("", 84368394), StringDecoder.decode("", -150347484), StringDecoder.decode("", 1553477375), StringDecoder.decode("", -374501660), StringDecoder.decode("", -1705799436), StringDecoder.decode("", -1008796798), StringDecoder.decode("", -866597981), StringDecoder.decode("", -1489979232), StringDecoder.decode("", 1466112422), StringDecoder.decode("", 351573924), StringDecoder.decode("", 564420985), StringDecoder.decode("", 1991718937), StringDecoder.decode("", 1378835356), StringDecoder.decode("", -1741775021), StringDecoder.decode("", -166334411), StringDecoder.decode("", -1042139568), StringDecoder.decode("", 1884532038), StringDecoder.decode("", 147789997), StringDecoder.decode("", -1657836626), StringDecoder.decode("", -641753550), StringDecoder.decode("", -2099691296), StringDecoder.decode("", -876803922), StringDecoder.decode("", -216286921), StringDecoder.decode("", -817309213), StringDecoder.decode("", -1735127478), StringDecoder.decode("", 2048269839), StringDecoder.decode("", -1351538774), StringDecoder.decode("", -1435815754), StringDecoder.decode("", -370526851), StringDecoder.decode("", 334619472), StringDecoder.decode("", 70828896), StringDecoder.decode("", -938068946), StringDecoder.decode("", -761307851), StringDecoder.decode("", -603623514), StringDecoder.decode("", 1042444957), StringDecoder.decode("", 1235787491), StringDecoder.decode("", 1660727064), StringDecoder.decode("", -1880054024), StringDecoder.decode("", -528936396), StringDecoder.decode("", 1195363733), StringDecoder.decode("", -1528125943), StringDecoder.decode("", 1871800596), StringDecoder.decode("", -147778821), StringDecoder.decode("", 749189873), StringDecoder.decode("", 1016595078), StringDecoder.decode("", -995937370), StringDecoder.decode("", 276613311), StringDecoder.decode("", 2136407949), StringDecoder.decode("", 2054172421), StringDecoder.decode("", 543017504), StringDecoder.decode("", 1826880553), StringDecoder.decode("", 673241181), StringDecoder.decode("", -1180017118), StringDecoder.decode("", -816056437), StringDecoder.decode("", 1083951669), StringDecoder.decode("", 2031536815), StringDecoder.decode("", 34375633), StringDecoder.decode("", -595048301), StringDecoder.decode("", 1408310080), StringDecoder.decode("", -1534921708), StringDecoder.decode("", 1186042054), StringDecoder.decode("", -1498277890), StringDecoder.decode("", 1427996701), StringDecoder.decode("", 1298679196), StringDecoder.decode("", -844428949), StringDecoder.decode("", -502335957), StringDecoder.decode("", 700378379), StringDecoder.decode("", -744447900), StringDecoder.decode("", -1926007164), StringDecoder.decode("", -62214276), StringDecoder.decode("", 112142489), StringDecoder.decode("", 1071481579), StringDecoder.decode("", -479279943), StringDecoder.decode("", 1517174407), StringDecoder.decode("", -980176584), StringDecoder.decode("", 1552495438), StringDecoder.decode("", 1793311699), StringDecoder.decode("", -1152413203), StringDecoder.decode("", 480366154), StringDecoder.decode("", -2107837521), StringDecoder.decode("", 1409946077), StringDecoder.decode("", -1696023823), StringDecoder.decode("", -679183362), StringDecoder.decode("", 346571863), StringDecoder.decode("", -1990089607), StringDecoder.decode("", -1324866971), StringDecoder.decode("", 1321961889), StringDecoder.decode("", 280655820), StringDecoder.decode("", 816197348), StringDecoder.decode("", 1328765505), StringDecoder.decode("", 1204378250), StringDecoder.decode("", 1352562236), StringDecoder.decode("", -89852609), StringDecoder.decode("", -1652857619), StringDecoder.decode("", 689318917), StringDecoder.decode("", -1043424096), StringDecoder.decode("", 417641823), StringDecoder.decode("", -189726249), StringDecoder.decode("", -728886449), StringDecoder.decode("", -1457367801), StringDecoder.decode("", -864859855), StringDecoder.decode("", -816795813), StringDecoder.decode("", -1658591831), StringDecoder.decode("", -334462229), StringDecoder.decode("", -982891321), StringDecoder.decode("", 976886522), StringDecoder.decode("", 412220280), StringDecoder.decode("", -687135682), StringDecoder.decode("", 1220174876), StringDecoder.decode("", -1169618421), StringDecoder.decode("", 1966835808), StringDecoder.decode("", -526638464), StringDecoder.decode("", -2039972984), StringDecoder.decode("", -163940794), StringDecoder.decode("", 1123384899), StringDecoder.decode("", -1108843455), StringDecoder.decode("", -1533367315), StringDecoder.decode("", 1605278654), StringDecoder.decode("", -622930321), StringDecoder.decode("", -32112586), StringDecoder.decode("", -14765813)};
    }
}
