/*
 * Parses the font table part of a DOCX package. getStream looks up the part name through the
 * relationships object and opens that part from the zip. createBaseHandler returns the single
 * DocxFontsHandler built in the constructor with the loader and saver.
 */
package com.lanrobex.office.wio.convert.docx.fonts;

import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLStreamMissing;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.parser.DocxStreamParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.office.wio.docmodel.IDocumentLoader;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

public class DocxFontTableParser extends DocxStreamParser
{

	protected DocxFontsHandler _fontHandler;

	public DocxFontTableParser(IZipFile zipFile, DocxStreamNames m_DocRels,
			IDocumentLoader loader, OOXMLParser.ISaver saver) throws Exception
	{
		super(zipFile, m_DocRels);

		_fontHandler = new DocxFontsHandler(loader, saver);
	}

	@Override
	public OOXMLNameSpace GetMainNameSpace()
	{
		return GetNameSpaceByID(-1);
	}

	@Override
	public InputStream getStream() throws Exception
	{
		String streamName = m_DocRels.GetFontTableStreamName();

		// A package with no font table relationship raises OOXMLStreamMissing instead of returning
		// null.
		if (streamName == null)
			throw new OOXMLStreamMissing();

		return getZipInputStream(streamName);
	}

	@Override
	public OOXMLTagHandler createBaseHandler()
	{
		return _fontHandler;
	}

}
