package welsara;

import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.ZipShort;

/**
 * General format of extra field data.
 */
public interface ExtraField {
    /**
     * The Header-ID.
     *
     * @return the tag marking the data
     */
    ZipShort getHeaderId();

    /**
     * Length of the extra field in the local file data without Header-ID or length specifier.
     *
     * @return the length of the local file data
     */
    ZipShort getLocalFileDataLength();

    /**
     * Length of the extra field in the central directory without Header-ID or length specifier.
     *
     * @return the length of the central directory data
     */
    ZipShort getCentralDirectoryLength();

    /**
     * The actual data to put into local file data - without Header-ID or length specifier.
     *
     * @return the data
     */
    byte[] getLocalFileDataData();

    /**
     * The actual data to put into central directory data - without Header-ID or length specifier.
     *
     * @return the data
     */
    byte[] getCentralDirectoryData();

    /**
     * Populates this field from the given bytes.
     *
     * @param buffer an array of bytes
     * @param offset the start offset
     * @param length the number of bytes in the array from offset
     * @throws ZipException on error
     */
    void parseCentralDirectoryData(byte[] buffer, int offset, int length)
        throws ZipException;

    /**
     * Populates this field from the given bytes.
     *
     * @param buffer an array of bytes
     * @param offset the start offset
     * @param length the number of bytes in the array from offset
     * @throws ZipException on error
     */
    void parseLocalFileData(byte[] buffer, int offset, int length)
        throws ZipException;
    
    int HEADER_SIZE = 4;
}
