/*
 * Implements a ZIP extra field that keeps its bytes unparsed, with separate copies for the local
 * file header and the central directory. Central-directory reads fall back to the local data when
 * no raw data was set. Setters and getters clone arrays, so callers never share the stored bytes.
 * The header id is whatever ZipShort was given to setSizeInfo.
 */
package welsara;

import java.util.Arrays;

import org.apache.commons.compress.archivers.zip.ZipExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;
import org.apache.commons.lang3.ArrayUtils;

public class ByteBufferHolder implements ZipExtraField {

	private ZipShort sizeInfo;
	private byte[] data;
	private byte[] rawData;

	public void setSizeInfo(ZipShort sizeInfo) {
		this.sizeInfo = sizeInfo;
	}

	@Override
	public ZipShort getHeaderId() {
		return sizeInfo;
	}

	public void setData(byte[] data) {
		this.data = ArrayUtils.clone(data);
	}

	@Override
	public ZipShort getLocalFileDataLength() {
		// A null data array reports a length of 0 rather than throwing.
		return new ZipShort(data != null ? data.length : 0);
	}

	@Override
	public byte[] getLocalFileDataData() {
		return ArrayUtils.clone(data);
	}

	public void setRawData(byte[] rawData) {
		this.rawData = ArrayUtils.clone(rawData);
	}

	@Override
	public ZipShort getCentralDirectoryLength() {
		if (rawData != null) {
			return new ZipShort(rawData.length);
		} else {
			return getLocalFileDataLength();
		}
	}

	@Override
	public byte[] getCentralDirectoryData() {
		if (rawData != null) {
			return ArrayUtils.clone(rawData);
		} else {
			return getLocalFileDataData();
		}
	}

	@Override
	public void parseFromLocalFileData(byte[] data, int start, int size) {
		// copyOfRange pads past the end of the array with zeros. For example, with a 10-byte
		// array, start 8 and size 4, the copy holds 2 real bytes followed by 2 zero bytes.
		setData(Arrays.copyOfRange(data, start, start+size));
	}

	@Override
	public void parseFromCentralDirectoryData(byte[] data, int start, int size) {
		final byte[] rawRange = Arrays.copyOfRange(data, start, start+size);
		setRawData(rawRange);
		// Local data is filled from the central directory only if nothing was parsed locally
		// first, so local data always wins when both arrive.
		if (this.data == null) {
			setData(rawRange);
		}
	}

}
