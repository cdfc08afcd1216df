/*
 * Reads a major.minor.patch version from the start of a text.
 */
package welsara;

public final class VersionParser {
    public VersionParser(UtilityMarker marker) {
    }

    public Version parse(String text, Integer[] defaults) {
        // Everything from the first character that is neither a digit nor a dot is dropped, then
        // the rest is split on dots: "1.20-pre" gives ["1", "20"].
        String[] parts = text.split("[^0-9.]", 2)[0].split("\\.");
        int[] numbers = new int[3];
        for (int i = 0; i < 3; i++) {
            Integer number = i < parts.length ? IntegerParser.parseInteger(parts[i]) : null;
            // A missing part, or one IntegerParser gives null for, takes defaults[i], or 0 with no
            // defaults; for "1.20" with no defaults the result is 1, 20, 0.
            numbers[i] = number != null ? number : defaults != null ? defaults[i] : 0;
        }
        return new Version(numbers[0], numbers[1], numbers[2]);
    }
}
