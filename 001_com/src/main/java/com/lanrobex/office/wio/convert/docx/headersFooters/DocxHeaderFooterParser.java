/*
 * Common base for header and footer parsers: it keeps the zip entry name passed to the constructor
 * and opens that entry as the input stream, while subclasses supply the root handler.
 */
package com.lanrobex.office.wio.convert.docx.headersFooters;

import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.parser.DocxStreamParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

public abstract class DocxHeaderFooterParser extends DocxStreamParser {

	String _streamName;

	public DocxHeaderFooterParser(IZipFile zipFile, DocxStreamNames docRels,
			IDocxDocument docx, String streamName) throws Exception {
		super(zipFile, docRels, docx);
		_streamName = streamName;
	}

	@Override
	public OOXMLNameSpace GetMainNameSpace() {
		return GetNameSpaceByID(-1);
	}

	@Override
	public InputStream getStream() throws Exception {
		// A null stream name yields a null stream instead of a zip lookup.
		return _streamName != null ? getZipInputStream(_streamName) : null;
	}

}
