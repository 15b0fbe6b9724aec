/*
 * Parses the styles part of a docx package. getStream finds the styles stream name through the
 * package relationships and opens it from the zip. createBaseHandler returns the DocxStylesHandler
 * built in the constructor, so that one handler tree receives the whole part.
 */
package com.lanrobex.office.wio.convert.docx.styles;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.parser.DocxStreamParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

public class DocxStylesParser extends DocxStreamParser 
{
	// Constructor
	public DocxStylesParser(IZipFile file,DocxStreamNames docRelationships, IDocxDocument docx) throws Exception
	{
		super(file,docRelationships);
		_stylesHandler = new DocxStylesHandler(docx);
	}

	@Override
	public OOXMLNameSpace GetMainNameSpace()
	{
		return GetNameSpaceByID(-1);
	}

	@Override
	public OOXMLTagHandler createBaseHandler()
	{
		return _stylesHandler;
	}

	@Override
	public InputStream getStream() throws Exception
	{
		String stylesStreamName = m_DocRels.GetStylesStreamName();

		// A package without a styles stream name raises OOXMLException instead of trying to open a
		// null name.
		if (stylesStreamName == null)
			throw new OOXMLException();

		return getZipInputStream(stylesStreamName);
	}

	protected DocxStylesHandler _stylesHandler;
}
