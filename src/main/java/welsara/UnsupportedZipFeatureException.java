package welsara;

import java.util.zip.ZipException;

public class UnsupportedZipFeatureException extends ZipException {
	private static final long serialVersion = 20161219L;
	private final ZipFeature feature;
	private final transient ZipEntryInfo entry;

	public UnsupportedZipFeatureException(ZipFeature feature, ZipEntryInfo entry) {
		super("Unsupported feature " + feature + " used in entry " + entry.getName());
		this.feature = feature;
		this.entry = entry;
	}

	public UnsupportedZipFeatureException(CompressionMethod method, ZipEntryInfo entry) {
		super("Unsupported compression method " + entry.getMethod() + " (" + method.name() + ") used in entry " + entry.getName());
		this.feature = ZipFeature.UNSUPPORTED_METHOD;
		this.entry = entry;
	}
}
