/*
 * Commons Compress extra-field handler for header ID 21. After the base class stores the
 * central-directory data, it reads a little-endian version and a mode code, then maps the code to
 * a HashAlgorithm.
 */
package welsara;

import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.PKWareExtraHeader;
import org.apache.commons.compress.archivers.zip.ZipShort;

public class ZipExtraFieldParser extends PKWareExtraHeader {

    private int version;
    private HashAlgorithm mode;

    public ZipExtraFieldParser() {
        super(new ZipShort(21));
    }

    /**
     * Reads a two-byte version followed by a two-byte mode.
     */
    @Override
    public void parseFromCentralDirectoryData(byte[] buffer, int offset, int length) throws ZipException {
        // Data shorter than four bytes throws ZipException before anything is stored.
        assertMinimalLength(4, length);
        super.parseFromCentralDirectoryData(buffer, offset, length);

        version = ZipShort.getValue(buffer, offset);
        int mode = ZipShort.getValue(buffer, offset + 2);
        
        this.mode = HashAlgorithm.getAlgorithmByCode(mode);
    }
}
