/*
 * Zip exception that names the entry and the unsupported feature that stopped it from being read.
 * One constructor takes the feature directly; the other takes a compression method, records the
 * feature as METHOD, and puts both the entry's numeric method and the enum name in the message.
 */
package welsara;

import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.UnsupportedZipFeatureException.Feature;
import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipMethod;

public class UnsupportedZipFeatureException extends ZipException {
	private static final long serialVersionUID = 20161219L;
	private final Feature feature;
	/**
	 * Transient, so this field is null after the exception is deserialized.
	 */
	private final transient ZipArchiveEntry entry;

	public UnsupportedZipFeatureException(Feature feature, ZipArchiveEntry entry) {
		super("Unsupported feature " + feature + " used in entry " + entry.getName());
		this.feature = feature;
		this.entry = entry;
	}

	public UnsupportedZipFeatureException(ZipMethod method, ZipArchiveEntry entry) {
		super("Unsupported compression method " + entry.getMethod() + " (" + method.name() + ") used in entry " + entry.getName());
		this.feature = Feature.METHOD;
		this.entry = entry;
	}
}
