/*
 * Reads and writes the ZIP64 extra field for commons-compress: two sizes, a header offset and a
 * disk number, each optional. Local-file data carries only the two sizes. Central-directory data
 * carries whichever values are set, in fixed order, with its length computed from the non-null
 * fields. Parsing central-directory data keeps a raw copy and, by its length, either reuses the
 * local-file parser or fills a subset.
 */
package welsara;

import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.ZipEightByteInteger;
import org.apache.commons.compress.archivers.zip.ZipExtraField;
import org.apache.commons.compress.archivers.zip.ZipLong;
import org.apache.commons.compress.archivers.zip.ZipShort;

/**
 * Holds ZIP64 extensions.
 */
public class Zip64ExtraField implements ZipExtraField {

    /*
     * Layout: original size (8 bytes), compressed size (8 bytes),
     * relative header offset (8 bytes), disk start number (4 bytes).
     */

    /**
     * Header-ID associated with this extension.
     */
    static final ZipShort HEADER_ID = new ZipShort(1);
    
    private static final String SIZE_ERROR_MESSAGE = 
    "Zip64 extended information must contain both size values"
    + " in the local file header.";
    private static final byte[] EMPTY_BYTES = new byte[0];

    private ZipEightByteInteger originalSize;
    private ZipEightByteInteger compressedSize;
    private ZipEightByteInteger headerOffset;
    private ZipLong diskStart;

    private byte[] rawData;

    @Override
    public ZipShort getHeaderId() {
        return HEADER_ID;
    }

    @Override
    public ZipShort getLocalFileDataLength() {
        return new ZipShort((originalSize != null ? 16 : 0));
    }

    @Override
    public ZipShort getCentralDirectoryLength() {
        // With all four values set the length is 8+8+8+4 = 28; with only headerOffset set it is 8.
        return new ZipShort((originalSize != null ? 8 : 0)
                + (compressedSize != null ? 8 : 0)
                + (headerOffset != null ? 8 : 0)
                + (diskStart != null ? 4 : 0));
    }

    @Override
    public byte[] getLocalFileDataData() {
        if (originalSize == null && compressedSize == null) {
            return EMPTY_BYTES;
        }
        // Both sizes set gives 16 bytes; exactly one size set throws IllegalArgumentException.
        if (originalSize != null && compressedSize != null) {
            final byte[] data = new byte[16];
            writeSizes(data);
            return data;
        }
        throw new IllegalArgumentException(SIZE_ERROR_MESSAGE);
    }

    @Override
    public byte[] getCentralDirectoryData() {
        final byte[] data = new byte[getCentralDirectoryLength().getValue()];
        // writeSizes returns the next free offset, so the header offset lands at 16, 8 or 0
        // depending on how many sizes were written.
        int off = writeSizes(data);
        if (headerOffset != null) {
            System.arraycopy(headerOffset.getBytes(), 0, data, off, 8);
            off += 8;
        }
        if (diskStart != null) {
            System.arraycopy(diskStart.getBytes(), 0, data, off, 4);
            off += 4;
        }
        return data;
    }

    @Override
    public void parseFromLocalFileData(final byte[] buffer, final int offset,
        final int length)
        throws ZipException {
        if (length == 0) {
            return;
        }
        // Zero length means no values; any length from 1 to 15 cannot hold both sizes and is
        // rejected.
        if (length < 16) {
            throw new ZipException(SIZE_ERROR_MESSAGE);
        }
        originalSize = new ZipEightByteInteger(buffer, offset);
        compressedSize = new ZipEightByteInteger(buffer, offset + 8);
        int remaining = length - 16;
        int offs = offset + 16;
        // Trailing values are read in order: length 24 adds headerOffset, 28 adds diskStart too,
        // and 20 skips headerOffset and reads diskStart at offset 16.
        if (remaining >= 8) {
            headerOffset = new ZipEightByteInteger(buffer, offs);
            offs += 8;
            remaining -= 8;
        }
        if (remaining >= 4) {
            diskStart = new ZipLong(buffer, offs);
            offs += 4;
            remaining -= 4;
        }
    }

    @Override
    public void parseFromCentralDirectoryData(final byte[] buffer, final int offs, final int length)
        throws ZipException {
        rawData = new byte[length];
        System.arraycopy(buffer, offs, rawData, 0, length);

        // 28 bytes or more are parsed like local data; exactly 24 fills both sizes and the header
        // offset; lengths leaving 4 over a multiple of 8, such as 12 or 20, set only diskStart
        // from the last four bytes; other lengths set nothing beyond rawData.
        if (length >= (16 + 8 + 4)) {
            parseFromLocalFileData(buffer, offs, length);

        } else if (length == 24) {
            originalSize = new ZipEightByteInteger(buffer, offs);
            compressedSize = new ZipEightByteInteger(buffer, offs + 8);
            headerOffset = new ZipEightByteInteger(buffer, offs + 16);
        } else if ((length % 8) == 4) {
            diskStart = new ZipLong(buffer, offs + length - 4);
        }
    }

    /**
     * Writes originalSize at index 0 and compressedSize right after any size already written,
     * returning the bytes used: 16, 8 or 0.
     */
    private int writeSizes(final byte[] data) {
        int off = 0;
        if (originalSize != null) {
            System.arraycopy(originalSize.getBytes(), 0, data, 0, 8);
            off += 8;
        }
        if (compressedSize != null) {
            System.arraycopy(compressedSize.getBytes(), 0, data, off, 8);
            off += 8;
        }
        return off;
    }
}
