/*
 * Opens the settings part of a DOCX archive and supplies a single DocxSettingsHandler as the root
 * handler for parsing it. The stream name comes from the document relations, and the handler is
 * built once in the constructor, so it is the same object for the whole parse.
 */
package com.lanrobex.office.wio.convert.docx.settings;

import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLStreamMissing;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.parser.DocxStreamParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

/**
 * This class can be used to handle the settings stream of the document.
 * 
 */
public class DocxDocSettingsParser extends DocxStreamParser {

	protected DocxSettingsHandler _settingsHandler;

	public DocxDocSettingsParser(IZipFile archive, DocxStreamNames docrels,
			IDocxDocument docx) throws Exception {
		super(archive, docrels);
		_settingsHandler = new DocxSettingsHandler(docx);
	}

	@Override
	public OOXMLNameSpace GetMainNameSpace() {
		return GetNameSpaceByID(-1);
	}

	@Override
	public OOXMLTagHandler createBaseHandler() {
		// Hands back the handler created in the constructor, so any state it collects stays with
		// this parser instance.
		return _settingsHandler;
	}

	@Override
	public InputStream getStream() throws Exception {
		// A null name means the relations list no settings part; this is reported as
		// OOXMLStreamMissing instead of opening an empty stream.
		String sName = m_DocRels.GetSettingsStreamName();
		if (sName != null) {
			return getZipInputStream(sName);
		} else {
			throw new OOXMLStreamMissing();
		}
	}

}
