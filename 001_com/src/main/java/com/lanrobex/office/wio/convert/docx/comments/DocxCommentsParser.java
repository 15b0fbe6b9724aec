package com.lanrobex.office.wio.convert.docx.comments;

import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.parser.DocxDocumentParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

/**
 * Parses the comments part of a docx package with a DocxCommentsHandler as its root handler.
 * getStream asks the document relationships for the comments stream name and opens that entry from
 * the zip, returning null when no name is found. createBaseHandler returns the handler built in
 * the constructor, so one handler serves the whole parse.
 */
public class DocxCommentsParser extends DocxDocumentParser {

	protected DocxCommentsHandler _commentsHandler;

	@Override
	public OOXMLNameSpace GetMainNameSpace() {
		return GetNameSpaceByID(-1);
	}

	@Override
	public OOXMLTagHandler createBaseHandler() {
		return _commentsHandler;
	}
	
	public DocxCommentsParser(IZipFile zip, DocxStreamNames targetStream, IDocxDocument docx) throws Exception {
		super(zip, targetStream, docx);
		_commentsHandler = new DocxCommentsHandler(docx);
	}

	@Override
	public InputStream getStream() throws Exception {
		InputStream fs = null;
		String streamName = m_DocRels.GetCommentsStreamName();
		if (streamName != null) fs = getZipInputStream(streamName);
		return fs;
	}
}
