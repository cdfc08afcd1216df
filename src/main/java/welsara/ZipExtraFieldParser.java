package welsara;

import java.util.zip.ZipException;

public class ZipExtraFieldParser extends ZipExtraFieldBase {

    private int version;
    private UnixMode mode;

    public ZipExtraFieldParser() {
        super(new Identifier(21));
    }

    /**
     * Reads a two-byte version followed by a two-byte mode.
     */
    @Override
    public void parseExtra(byte[] buffer, int offset, int length) throws ZipException {
        checkLength(4, length);
        super.parseExtra(buffer, offset, length);

        version = Identifier.readUnsignedShort(buffer, offset);
        int mode = Identifier.readUnsignedShort(buffer, offset + 2);
        
        this.mode = UnixMode.fromCode(mode);
    }
}
