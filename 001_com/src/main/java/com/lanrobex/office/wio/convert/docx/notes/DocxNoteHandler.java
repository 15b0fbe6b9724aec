/*
 * Handles one note element inside a notes part: the base class parses its block-level content, the
 * note's id and type are read when the tag opens, and when it closes the document is told that
 * this note's text has ended.
 */
package com.lanrobex.office.wio.convert.docx.notes;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;
import com.lanrobex.office.wio.convert.docx.document.DocxBlockLevelElts;

import org.xml.sax.Attributes;

public class DocxNoteHandler extends DocxBlockLevelElts {

	protected String _noteType;
	protected String _noteID;

	public DocxNoteHandler(String tagName, IDocxDocument docx) {
		super(tagName, docx);
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The inherited end handling runs before the document is told the note text is over.
		super.OnTagEnd(parser);
		_docx.get().endNoteText(_noteType, _noteID);
	}

	@Override
	public void StartParsingTag(String name, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attrs, parser);
		// A note without an id is rejected; type may be absent and then stays null.
		if (getAttribute(attrs, "id", parser) == null) {
			throw new OOXMLException();
		}
		_noteType = getAttribute(attrs, "type", parser);
		_noteID = getAttribute(attrs, "id", parser);
	}
}
