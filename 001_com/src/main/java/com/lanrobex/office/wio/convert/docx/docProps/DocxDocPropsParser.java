/*
 * Parses the core-properties part of a DOCX package, with a DocxCorePropsHandler as the root
 * handler. The stream is located through the package relationship data, and the main namespace is
 * resolved by id -300.
 */
package com.lanrobex.office.wio.convert.docx.docProps;

import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLStreamMissing;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.parser.DocxStreamParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parser class for the core properties stream.
 */
public class DocxDocPropsParser extends DocxStreamParser
{
	protected DocxCorePropsHandler _propertiesHandler;

	/**
	 * Constructor - creates the parser and creates the handler hierarchy
	 * @throws Exception 
	 */
	public DocxDocPropsParser(IZipFile zipFile, DocxStreamNames streamNames, IDocxDocument docx) throws Exception {
		super(zipFile, streamNames);
		// One handler is created per parser, and createBaseHandler returns that same instance each
		// time.
		_propertiesHandler = new DocxCorePropsHandler(docx);
	}

	@Override
	public OOXMLNameSpace GetMainNameSpace() {
		return GetNameSpaceByID(-300);
	}

	@Override
	public OOXMLTagHandler createBaseHandler() {
		return _propertiesHandler;
	}

	@Override
	public InputStream getStream() throws OOXMLStreamMissing, IOException {
		// Opens the zip entry whose name the relationship data gives for the core properties.
		return getZipInputStream(m_DocRels.GetCoreProperties());
	}
}
