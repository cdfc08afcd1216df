/*
 * Classifies strings as decimal, long, IP address, UUID-shaped or key-shaped, and turns input into
 * a LookupKey whose type byte is 2 for IP addresses, 1 for UUID-shaped text and 0 otherwise. The
 * character sets behind isIpv4 and isKey are built in the static initializer from a three-slot
 * string table, which must be filled before the sets are made. Access goes through the INSTANCE
 * singleton, though normalize and isUuid are static.
 */
package welsara;

import java.util.HashSet;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InputValidator {
    @NotNull
    public static final InputValidator INSTANCE;
    private static final HashSet IPV4_CHARS;
    private static final HashSet KEY_CHARS;
    private static final HashSet KEY_REQUIRED_CHARS;
    private static String[] strings;

    @Nullable
    public final String normalizeNullable(@Nullable String input) {
        return input != null ? InputValidator.normalize(input) : null;
    }

    @NotNull
    public static final String normalize(@NotNull String input) {
        String string = input;
        // Only UUID-shaped input is sanitized and lowercased; anything else is returned unchanged.
        // Locale.ENGLISH keeps the lowercasing independent of the default locale.
        if (InputValidator.isUuid(input)) {
            string = Sanitizer.INSTANCE.sanitize(string).toLowerCase(Locale.ENGLISH);
        }
        return string;
    }

    public final boolean isDecimal(@Nullable String input) {
        boolean result;
        if (input == null || input.length() == 0) {
            result = false;
        } else {
            boolean parsed;
            try {
                // parseDouble trims surrounding whitespace and accepts forms such as "1e3" and
                // "NaN", so those count as decimal; only a NumberFormatException means false.
                Double.parseDouble(input);
                parsed = true;
            } catch (NumberFormatException ignored) {
                parsed = false;
            }
            result = parsed;
        }
        return result;
    }

    public final boolean isIpAddress(@Nullable String input) {
        // A leading '.' fails at once; text with a '.' must also pass isIpv4, while any text
        // containing ':' is accepted without further checks.
        return input != null && !StringUtils.startsWith(input, '.', false, 2, null)
                && (StringUtils.contains(input, '.', false, 2, null) && this.isIpv4(input)
                || StringUtils.contains(input, ':', false, 2, null));
    }

    public final boolean isIpv4(@NotNull String input) {
        // 15 is the length of 255.255.255.255. The scan stops at the first character outside
        // IPV4_CHARS; an empty string reaches the end and passes.
        if (input.length() <= 15) {
            int n = 0;
            while (n < input.length() && IPV4_CHARS.contains(input.charAt(n))) {
                ++n;
            }
            return n == input.length();
        }
        return false;
    }

    public final boolean isLong(@Nullable String input) {
        boolean result;
        if (input == null || input.length() == 0) {
            result = false;
        } else {
            boolean parsed;
            try {
                // parseLong does not trim whitespace, and a value beyond the long range, such as
                // 9223372036854775808, throws and so returns false.
                Long.parseLong(input);
                parsed = true;
            } catch (NumberFormatException ignored) {
                parsed = false;
            }
            result = parsed;
        }
        return result;
    }

    public final boolean isNumericOrKey(@Nullable String input) {
        return this.isLong(input) || this.isKey(input);
    }

    public final boolean isKey(@Nullable String input) {
        if (input == null || input.length() < 6 || input.length() > 21) {
            return false;
        }
        // When the length is not a multiple of three, at least one required char must be present
        if (input.length() % 3 != 0) {
            boolean found = false;
            for (int i = 0; i < input.length(); i++) {
                if (KEY_REQUIRED_CHARS.contains(input.charAt(i))) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        // Every character must belong to KEY_CHARS; for a length such as 9 or 12 this is the only
        // character test.
        for (int i = 0; i < input.length(); i++) {
            if (!KEY_CHARS.contains(input.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static final boolean isUuid(@Nullable String input) {
        // Needs 32 or 36 characters, each a letter, digit or hyphen; isLetterOrDigit accepts any
        // Unicode letter, not just hex digits, and hyphen positions are not checked.
        if (input != null && (input.length() == 36 || input.length() == 32)) {
            for (int n = 0; n < input.length(); n++) {
                char c = input.charAt(n);
                if (!Character.isLetterOrDigit(c) && c != '-') {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @NotNull
    public final LookupKey toCacheKey(@NotNull String input) {
        String string = input;
        int typeId = 0;
        // Type 2 input is only lowercased, type 1 goes through normalize, and type 0 keeps the
        // original text.
        if (this.isIpAddress(string)) {
            typeId = 2;
            string = string.toLowerCase(Locale.ENGLISH);
        } else if (InputValidator.isUuid(string)) {
            string = InputValidator.normalize(string);
            typeId = 1;
        }
        return new LookupKey((byte)typeId, string);
    }
    static {
        String[] stringArray = new String[3];
        InputValidator.initStrings(stringArray);
        strings = stringArray;
        INSTANCE = new InputValidator();
        IPV4_CHARS = ArgumentReader.toSet(strings[0].toCharArray());
        KEY_CHARS = ArgumentReader.toSet(strings[1].toCharArray());
        KEY_REQUIRED_CHARS = ArgumentReader.toSet(strings[2].toCharArray());
    }

    private InputValidator() {
    }

    private static void initStrings(String[] s) {
        s[0] = StringDecoder.decode("", -399619865);
        s[1] = StringDecoder.decode("", 513636336);
        s[2] = StringDecoder.decode("", -308907655);
    }
}
