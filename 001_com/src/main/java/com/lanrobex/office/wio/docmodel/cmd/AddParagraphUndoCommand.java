/*
 * Undo record for inserting a paragraph holder into the paragraphs tree, whose entries sit at
 * paragraph-end positions; the caller fills the public fields before use.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.impl.PropertiesHolder;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;

public class AddParagraphUndoCommand extends UndoCommand {
	
	private static final long serialVersionUID = -7110967096917100725L;
	public TextDocument _textDocument;
	public PropertiesHolder _properties;
	public int _position;

	@Override
	public void clear() {
		_textDocument = null;
		_properties = null;
	}

	@Override
	public void redo() {
		// The range is taken before the insert, so it spans the whole paragraph that the new
		// holder splits. For example, with ends at 9 and 30 and _position 19, the notified range
		// runs from 10 to 30, length 21.
		int start = _textDocument.paragraphs.getPreviousElementPosition(_position) + 1;
		int end = _textDocument.paragraphs.getExactPositionOfElement(_position) + 1;
		_textDocument.paragraphs.setElementAtPosition(_properties, _position);
		_textDocument.notifyStyleChanged(start, end - start);
	}

	@Override
	public void undo() {
		_textDocument.paragraphs.removeElements(_position, _position + 1);
		int start = _textDocument.paragraphs.getPreviousElementPosition(_position) + 1;
		int end = _textDocument.paragraphs.getExactPositionOfElement(_position) + 1;
		_textDocument.notifyStyleChanged(start, end - start);
	}

}
