/*
 * Extends the commons-compress UnparseableExtraFieldBehavior interface with two ExtraField
 * operations: one built from a ZipShort, and one from an ExtraField plus a byte range and a flag.
 */
package welsara;

import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.UnparseableExtraFieldBehavior;
import org.apache.commons.compress.archivers.zip.ZipShort;

public interface ResourceDecoder extends UnparseableExtraFieldBehavior {

	ExtraField createInstance(ZipShort data) throws IllegalAccessException, InstantiationException;

	ExtraField inflate(ExtraField buf, byte[] arr, int off, int len, boolean b) throws ZipException;
}
