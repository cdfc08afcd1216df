/*
 * Checks and reads little-endian binary records: isValid accepts a record only when its word at
 * offset 24 is the dump-archive NFS magic and its stored checksum at offset 28 matches what
 * checksum computes. The other helpers pull fixed-width numbers and encoded text out of such
 * buffers.
 */
package welsara;

import java.io.IOException;
import java.util.Arrays;

import org.apache.commons.compress.archivers.dump.DumpArchiveConstants;
import org.apache.commons.compress.archivers.zip.ZipEncoding;
import org.apache.commons.compress.utils.ByteUtils;

class BinaryUtils {
    /**
     * Needs at least 1024 bytes. If the 255 words other than the stored one sum to S, with int
     * overflow simply wrapping, the result is CHECKSUM - S. A valid record's 256 words, stored
     * checksum included, therefore add up to CHECKSUM.
     */
    public static final int checksum(byte[] binary) {
        int sum = 0;
        for (int i = 0; i < 256; ++i) {
            sum += BinaryUtils.readInt(binary, i * 4);
        }
        // the stored checksum field itself is left out of the sum
        sum -= BinaryUtils.readInt(binary, 28);
        return DumpArchiveConstants.CHECKSUM - sum;
    }

    public static final boolean isValid(byte[] binary) {
        if (BinaryUtils.readInt(binary, 24) != DumpArchiveConstants.NFS_MAGIC) {
            return false;
        }
        return BinaryUtils.readInt(binary, 28) == BinaryUtils.checksum(binary);
    }

    public static final long readLong(byte[] bytes, int pos) {
        return ByteUtils.fromLittleEndian(bytes, pos, 8);
    }

    public static final int readInt(byte[] bytes, int pos) {
        return (int)ByteUtils.fromLittleEndian(bytes, pos, 4);
    }

    /**
     * Two bytes give an unsigned value from 0 to 65535, while the cast in readInt gives a signed
     * result.
     */
    public static final int readShort(byte[] bytes, int pos) {
        return (int)ByteUtils.fromLittleEndian(bytes, pos, 2);
    }

    static final String decodeString(ZipEncoding unmapper, byte[] buffer, int off, int len) throws IOException {
        return unmapper.decode(Arrays.copyOfRange(buffer, off, off + len));
    }
}
