/*
 * Parses one footer part of a DOCX package: the base class opens the named zip entry, and the
 * header/footer handler built here with the tag "ftr" receives its block-level content.
 */
package com.lanrobex.office.wio.convert.docx.headersFooters;

import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

public class DocxFooterParser extends DocxHeaderFooterParser {

	protected DocxHeaderFooterHandler _hdrftrHandler;

	public DocxFooterParser(IZipFile zipFile, DocxStreamNames docRels,
			IDocxDocument docx, String streamName) throws Exception {
		super(zipFile, docRels, docx, streamName);
		_hdrftrHandler = new DocxHeaderFooterHandler("ftr", docx);
	}

	@Override
	public OOXMLTagHandler createBaseHandler() {
		// Returns the same handler instance on every call.
		return _hdrftrHandler;
	}

}
