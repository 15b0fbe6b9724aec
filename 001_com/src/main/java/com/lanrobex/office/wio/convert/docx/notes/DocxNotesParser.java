/*
 * Parses a notes part of a DOCX package: the part is found through the relationships by a stream
 * type number, and its root and children go to a notes handler built from the given main and child
 * tag names.
 */
package com.lanrobex.office.wio.convert.docx.notes;

import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLTagHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.parser.DocxDocumentParser;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

public class DocxNotesParser extends DocxDocumentParser {

	protected DocxNotesHandler _notesHandler;
	protected int _streamType;

	public DocxNotesParser(IZipFile zipFile, DocxStreamNames docRels,
			IDocxDocument docx, String mainTag, String childTag, int streamType)
			throws Exception {
		super(zipFile, docRels, docx);
		_notesHandler = new DocxNotesHandler(mainTag, childTag, docx);
		_streamType = streamType;
	}

	@Override
	public OOXMLNameSpace GetMainNameSpace() {
		return GetNameSpaceByID(-1);
	}

	@Override
	public OOXMLTagHandler createBaseHandler() {
		return _notesHandler;
	}

	@Override
	public InputStream getStream() throws Exception {
		// Looks up the entry name for this stream type; when the relationships hold none, the
		// parser gets a null stream.
		String streamName = m_DocRels.GetFullStreamName(_streamType);
		return (streamName == null) ? null : getZipInputStream(streamName);
	}
}
