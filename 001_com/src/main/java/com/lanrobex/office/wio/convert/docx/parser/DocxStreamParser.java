/*
 * Common base for parsers of single DOCX package parts. It registers a fixed table of namespaces
 * with integer IDs and keeps the stream-name table, while each subclass supplies its part's stream
 * through getStream. Parse opens that stream and hands it, together with a progress callback, to
 * the zip parser.
 */
package com.lanrobex.office.wio.convert.docx.parser;

import com.lanrobex.office.OOXML.IProgressBarInterface;
import com.lanrobex.office.OOXML.InterestingNameSpaces;
import com.lanrobex.office.OOXML.OOXMLZipParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.rels.DocxStreamNames;
import com.lanrobex.zip.IZipFile;

import java.io.InputStream;

public abstract class DocxStreamParser extends OOXMLZipParser {

	/**
	 * Maps namespace URIs to the integer IDs that handlers use to look them up. The
	 * WordprocessingML main namespace has ID -1, which GetMainNameSpace and the child-tag matching
	 * rely on. The table ends with an entry whose URI is null and whose ID is 0.
	 */
	protected final static InterestingNameSpaces[] documentNameSpaces = new InterestingNameSpaces[] {
			new InterestingNameSpaces("http://schemas.openxmlformats.org/wordprocessingml/2006/main", -1),
			new InterestingNameSpaces("http://schemas.openxmlformats.org/officeDocument/2006/relationships", -200),
			new InterestingNameSpaces("http://schemas.openxmlformats.org/package/2006/metadata/core-properties", -300),
			new InterestingNameSpaces("http://purl.org/dc/elements/1.1/", -4),
			new InterestingNameSpaces("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing", -1001),
			new InterestingNameSpaces("http://schemas.openxmlformats.org/drawingml/2006/main", -1000),
			new InterestingNameSpaces("http://schemas.openxmlformats.org/drawingml/2006/picture", -1002),
			new InterestingNameSpaces("urn:schemas-microsoft-com:vml", -5),
			new InterestingNameSpaces("urn:schemas-microsoft-com:office:office", -6),
			new InterestingNameSpaces("urn:schemas-microsoft-com:office:word", -7),
			new InterestingNameSpaces("urn:schemas-microsoft-com:office:excel", -8),
			new InterestingNameSpaces("urn:schemas-microsoft-com:office:powerpoint", -9),
			new InterestingNameSpaces("http://schemas.openxmlformats.org/markup-compatibility/2006", -10),
			new InterestingNameSpaces("http://www.w3.org/XML/1998/namespace", -11),
			new InterestingNameSpaces(null, 0) };

	protected DocxStreamNames m_DocRels;

	public DocxStreamParser(IZipFile aZipFile, DocxStreamNames aDocRels) {
		// Passes no document consumer; subclasses that need the document hand it to their handlers
		// instead.
		this(aZipFile, aDocRels, null);
	}

	public DocxStreamParser(IZipFile aZipFile, DocxStreamNames aDocRels, IDocxDocument consumer) {
		super(aZipFile, consumer);
		m_DocRels = aDocRels;
		SetInterestingNameSpaces(documentNameSpaces);
	}

	public void Parse(IProgressBarInterface pbi) throws Exception {
		// getStream is called only here, so the part is opened when parsing starts rather than at
		// construction.
		super.Parse(getStream(), pbi);
	}

	public abstract InputStream getStream() throws Exception;
}
