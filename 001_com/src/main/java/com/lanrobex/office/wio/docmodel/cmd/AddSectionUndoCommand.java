/*
 * Undo record for inserting a section holder at _position in the sections tree; redo and undo both
 * re-notify the styles of the affected section range.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.impl.PropertiesHolder;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;

public class AddSectionUndoCommand extends UndoCommand {
	
	private static final long serialVersionUID = 1803267873565952904L;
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
		// This is measured before the insert: from the previous holder position plus one through
		// the holder covering _position.
		int start = _textDocument.sections.getPreviousElementPosition(_position) + 1;
		int end = _textDocument.sections.getExactPositionOfElement(_position) + 1;
		_textDocument.sections.setElementAtPosition(_properties, _position);
		_textDocument.notifyStyleChanged(start, end - start);
	}

	@Override
	public void undo() {
		// Removal comes first, so the notified range covers the merged section that the holder had
		// split.
		_textDocument.sections.removeElements(_position, _position + 1);
		int start = _textDocument.sections.getPreviousElementPosition(_position) + 1;
		int end = _textDocument.sections.getExactPositionOfElement(_position) + 1;
		_textDocument.notifyStyleChanged(start, end - start);
	}

}
