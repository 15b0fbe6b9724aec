/*
 * Parses the main document part. The stream comes from the document name in the stream-name table,
 * and a single DocxDocumentHandler handles its root element; that handler is built with the same
 * consumer that is passed to the base parser.
 */
package com.lanrobex.office.wio.convert.docx.parser;

import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxDocumentHandler;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

public class DocxDocumentParser extends DocxStreamParser {

	protected DocxDocumentHandler _documentHandler;

	public DocxDocumentParser(IZipFile aZipFile, DocxStreamNames aDocRels,
			IDocxDocument consumer) throws Exception {
		super(aZipFile, aDocRels, consumer);
		// Created once; createBaseHandler returns this same instance on every call.
		_documentHandler = new DocxDocumentHandler(consumer);
	}

	@Override
	public OOXMLTagHandler createBaseHandler() {
		return _documentHandler;
	}

	@Override
	public InputStream getStream() throws Exception {
		return getZipInputStream(m_DocRels.GetDocument());
	}

	@Override
	public OOXMLNameSpace GetMainNameSpace() {
		return this.GetNameSpaceByID(-1);
	}

}
