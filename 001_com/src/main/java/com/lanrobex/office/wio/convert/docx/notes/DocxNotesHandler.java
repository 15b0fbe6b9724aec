/*
 * Handles a notes root whose repeated children are all parsed by one shared note handler built for
 * the given child tag name.
 */
package com.lanrobex.office.wio.convert.docx.notes;

import com.lanrobex.office.OOXML.OOXMLArrayHandler;
import com.lanrobex.office.wio.convert.docx.IDocxDocument;

public class DocxNotesHandler extends OOXMLArrayHandler {

	public DocxNotesHandler(String tagName, String childTagName,
			IDocxDocument docx) {
		super(tagName, new DocxNoteHandler(childTagName, docx));
	}

}
