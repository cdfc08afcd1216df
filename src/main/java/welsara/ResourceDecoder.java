package welsara;

import java.util.zip.ZipException;

public interface ResourceDecoder extends BaseDecoder {

	DataBuffer createInstance(Identifier data) throws IllegalAccessException, InstantiationException;

	DataBuffer inflate(DataBuffer buf, byte[] arr, int off, int len, boolean b) throws ZipException;
}
