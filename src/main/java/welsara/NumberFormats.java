/*
 * Three shared DecimalFormat instances built from decoded patterns when the class loads;
 * formatPrimary and formatSecondary use the first two, while TERTIARY is only reachable through
 * the field.
 */
package welsara;

import java.text.DecimalFormat;

public class NumberFormats {
    public static final DecimalFormat PRIMARY;
    public static final DecimalFormat SECONDARY;
    public static final DecimalFormat TERTIARY;
    private static String[] strings;

    static {
        // Must run first, because each pattern is read from strings.
        initStrings();
        PRIMARY = new DecimalFormat(strings[0]);
        SECONDARY = new DecimalFormat(strings[1]);
        TERTIARY = new DecimalFormat(strings[2]);
    }

    public static String formatPrimary(final double value) {
        String formatted = PRIMARY.format(value);
        return formatted;
    }

    public static String formatSecondary(final double value) {
        String formatted = SECONDARY.format(value);
        return formatted;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1105048627), StringDecoder.decode("", -2111752735),
                StringDecoder.decode("", -1166515335)};
    }
}
