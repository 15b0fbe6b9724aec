package com.lanrobex.office.OOXML;

import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;

/**
 * Parser of one part of an OOXML zip package.
 */
public abstract class OOXMLZipParser extends OOXMLParser {

	protected IZipFile zip;

	public OOXMLZipParser(IZipFile zipFile) {
		super();
		zip = zipFile;
	}

	public OOXMLZipParser(IZipFile zipFile, Object consumer) {
		super(consumer);
		zip = zipFile;
	}

	/**
	 * Opens a part by its name in the package (a leading '/' is allowed) and records its size for
	 * the progress reports; throws OOXMLStreamMissing when the package lacks it.
	 */
	protected InputStream getZipInputStream(String streamName) throws OOXMLStreamMissing, IOException {
		// Zip entry names have no leading slash, so "/word/document.xml" is looked up as
		// "word/document.xml".
		String name = streamName.startsWith("/") ? streamName.substring(1) : streamName;
		ZipEntry entry = zip.getEntry(name);
		if (entry == null) {
			throw new OOXMLStreamMissing(name);
		}
		// ZipEntry.getSize gives -1 when the size is unknown, so the progress total can be -1.
		_streamSize = entry.getSize();
		return zip.getInputStream(entry);
	}
}
