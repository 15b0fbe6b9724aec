/*
 * Stream parser for the numbering part of a DOCX package. It finds the part by name through the
 * stream-name table, opens it from the zip, and feeds it to a single DocxNumberingHandler that
 * writes the numbering definitions into the document.
 */
package com.lanrobex.office.wio.convert.docx.numbering;

import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.parser.DocxStreamParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

public class DocxNumberingParser extends DocxStreamParser {

	protected DocxNumberingHandler _numberingHandler;
	
	public DocxNumberingParser(IZipFile zipFile, DocxStreamNames streamsInfo,
			IDocxDocument docx) throws Exception {
		super(zipFile, streamsInfo);
		_numberingHandler = new DocxNumberingHandler(docx);
	}

	/**
	 * Provides the main namespace of the numbering part.
	 */
	@Override
	public OOXMLNameSpace GetMainNameSpace() {
		return this.GetNameSpaceByID(-1);
	}

	/**
	 * Returns the handler for the root element.
	 */
	@Override
	public OOXMLTagHandler createBaseHandler() {
		return _numberingHandler;
	}

	@Override
	public InputStream getStream() throws Exception {
		// When the package has no numbering part, the name is null and no stream is returned.
		String corePropsStreamName = m_DocRels.GetNumberingsStreamName();
		return corePropsStreamName == null ? null : getZipInputStream(corePropsStreamName);
	}

}
