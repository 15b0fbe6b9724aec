/*
 * Holds a package's content-type table as two maps: file extension to content type (defaults) and
 * part name to content type (overrides). init fills the maps by handing this object to
 * ContentTypesParser, which calls addDefault and addOverride once for each entry it reads. write
 * serializes both maps back as a Types document. A later put for an existing key replaces the old
 * value.
 */
package com.lanrobex.office.OOXML;

import com.lanrobex.office.OOXML.writers.OOXMLStreamWriter;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ContentTypes {
	HashMap<String, String> _defaults;
	HashMap<String, String> _overrides;

	public ContentTypes() {
		_defaults = new HashMap<String, String>();
		_overrides = new HashMap<String, String>();
		// Seeds the "xml" extension, so a table built from scratch already maps it; a parsed
		// Default for "xml" replaces this value.
		addDefault("xml", "application/xml");
	}

	public void addDefault(String extention, String contentType) {
		_defaults.put(extention, contentType);
	}

	public void addOverride(String partName, String contentType) {
		_overrides.put(partName, contentType);
	}

	public void init(IZipFile zip) throws Exception {
		// Entries read from the zip are merged into the maps already here, so anything added
		// before init stays unless the file names the same key.
		new ContentTypesParser(zip, this).Parse();
	}

	/**
	 * Output order is XML header, CRLF, root element, every Default, then every Override; order
	 * within each group follows HashMap iteration, not insertion order.
	 */
	public void write(OOXMLStreamWriter writer) throws IOException {
		writer.write(OOXMLStrings.XMLHEADER);
		writer.write(OOXMLStrings.CRLF);
		StringBuilder sb = new StringBuilder();
		sb.append("<Types xmlns=\"");
		sb.append("http://schemas.openxmlformats.org/package/2006/content-types");
		sb.append("\">");
		writer.write(sb.toString().getBytes());
		for (Map.Entry<String, String> defaultdata : _defaults.entrySet()) {
			writer.write("<Default Extension=\"".getBytes());
			writer.write(defaultdata.getKey().getBytes());
			writer.write("\" ContentType=\"".getBytes());
			writer.write(defaultdata.getValue().getBytes());
			writer.write("\"/>".getBytes());
		}
		for (Map.Entry<String, String> overrideData : _overrides.entrySet()) {
			writer.write("<Override PartName=\"".getBytes());
			writer.write(overrideData.getKey().getBytes());
			writer.write("\" ContentType=\"".getBytes());
			writer.write(overrideData.getValue().getBytes());
			writer.write("\"/>".getBytes());
		}

		writer.write("</Types>".getBytes());
	}
}
