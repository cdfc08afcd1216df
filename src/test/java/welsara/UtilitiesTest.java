/*
 * Checks small helpers one at a time, with no shared state: UUID to byte conversion and back,
 * version parsing and comparison, placeholder replacement by pairs, and reading of ZIP64 extra
 * fields.
 */
package welsara;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

class UtilitiesTest {
    @Test
    void uuidBytesRoundTrip() {
        UUID uuid = UUID.fromString("0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0");
        // The first and last bytes, 0x0f and 0xf0, show the most significant byte comes first.
        byte[] bytes = UuidBytes.toBytes(uuid);
        assertEquals(16, bytes.length);
        assertEquals((byte) 0x0f, bytes[0]);
        assertEquals((byte) 0xf0, bytes[15]);
        assertEquals(uuid, UuidBytes.fromBytes(bytes));
    }

    @Test
    void versionIsAtLeastComparesThisVersionWithTheArgument() {
        // The suffix after the third number is dropped, so "1.21.6-R0.1-SNAPSHOT" reads as
        // "1.21.6".
        Version server = Version.PARSER.parse("1.21.6-R0.1-SNAPSHOT", null);
        assertEquals("1.21.6", server.toString());
        assertTrue(server.isAtLeast(1, 21, 5));
        assertTrue(server.isAtLeast(1, 21, 6));
        assertFalse(Version.PARSER.parse("1.20", null).isAtLeast(1, 21, 5));
        // The array fills parts the string lacks: "1.2" gives its first two numbers, and the
        // third, 7, comes from position 2.
        assertEquals("1.2.7", Version.PARSER.parse("1.2", new Integer[] {0, 0, 7}).toString());
    }

    @Test
    void replaceAllPairsReplacesEachPlaceholderInTurn() {
        assertEquals("Steve was banned by Alex", StringUtils2.replaceAllPairs("{target} was banned by {actor}",
                "{target}", "Steve", "{actor}", "Alex"));
        // An odd count of pair arguments leaves a placeholder without a replacement, and the call
        // throws.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> StringUtils2.replaceAllPairs("x", "{target}"));
    }

    // A local header's ZIP64 field holds both sizes; a central directory's may hold the header offset alone.
    @Test
    void zip64FieldReadsBothSizesOfALocalHeader() throws Exception {
        // Two 8-byte little-endian values, 5 and 3, that must come back byte for byte.
        byte[] sizes = {5, 0, 0, 0, 0, 0, 0, 0, 3, 0, 0, 0, 0, 0, 0, 0};
        Zip64ExtraField field = new Zip64ExtraField();
        field.parseFromLocalFileData(sizes, 0, 16);
        assertArrayEquals(sizes, field.getLocalFileDataData());
    }

    @Test
    void zip64FieldTakesACentralHeaderOffsetAlone() {
        // Eight bytes hold a single 8-byte value, which must parse without error.
        assertDoesNotThrow(() -> new Zip64ExtraField().parseFromCentralDirectoryData(new byte[8], 0, 8));
    }
}
