package welsara;

import java.util.Arrays;

public class ByteBufferHolder implements ByteContent {

	private Identifier sizeInfo;
	private byte[] data;
	private byte[] rawData;

	public void setSizeInfo(Identifier sizeInfo) {
		this.sizeInfo = sizeInfo;
	}

	@Override
	public Identifier getSizeInfo() {
		return sizeInfo;
	}

	public void setData(byte[] data) {
		this.data = ByteArrays.copy(data);
	}

	@Override
	public Identifier getDataSize() {
		return new Identifier(data != null ? data.length : 0);
	}

	@Override
	public byte[] getData() {
		return ByteArrays.copy(data);
	}

	public void setRawData(byte[] rawData) {
		this.rawData = ByteArrays.copy(rawData);
	}

	@Override
	public Identifier getRawSize() {
		if (rawData != null) {
			return new Identifier(rawData.length);
		} else {
			return getDataSize();
		}
	}

	@Override
	public byte[] getRawData() {
		if (rawData != null) {
			return ByteArrays.copy(rawData);
		} else {
			return getData();
		}
	}

	@Override
	public void setDataRange(byte[] data, int start, int size) {
		setData(Arrays.copyOfRange(data, start, start+size));
	}

	@Override
	public void setRawDataRange(byte[] data, int start, int size) {
		final byte[] rawRange = Arrays.copyOfRange(data, start, start+size);
		setRawData(rawRange);
		if (this.data == null) {
			setData(rawRange);
		}
	}

}
