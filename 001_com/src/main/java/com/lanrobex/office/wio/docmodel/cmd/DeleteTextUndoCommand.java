/*
 * Applies and reverts the removal of a range of positions from a text document's spans,
 * paragraphs, sections and tables trees, then notifies listeners of the text change. Any tree
 * whose matching inherited undo command field is set is skipped here. Redo deletes the positions
 * and undo shifts them back by the same length.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;

public class DeleteTextUndoCommand extends TextDocumentUndoCommand {

	private static final long serialVersionUID = -4983026763663673060L;
	public int _start;
	public int _length;

	public DeleteTextUndoCommand(TextDocument document, int start, int length) {
		super(document);
		_start = start;
		_length = length;
	}

	@Override
	public void redo() {
		super.redo();
		// With start 5 and length 3, end is 8; the tables tree gets 6 and 9 because it sits one
		// position to the right of the other trees.
		int end = _start + _length;
		TextDocument document = textDocument;
		if (spansUndoCommand == null)
			textDocument.spans.deletePositions(_start, end);
		if (paragraphsUndoCommand == null)
			document.paragraphs.deletePositions(_start, end);
		if (sectionsUndoCommand == null)
			document.sections.deletePositions(_start, end);
		// tables tree is shifted one position to the right
		if (tablesUndoCommand == null)
			document.tables.deletePositions(_start + 1, end + 1);
		document.notifyTextDeleted(_start, _length);
		// When the paragraphs tree has its own undo command, the style change runs from _start to
		// the paragraph element position found for _start, inclusive; e.g. element at 12 and
		// _start 5 gives length 8.
		if (paragraphsUndoCommand != null) {
			document.notifyStyleChanged(_start,
					document.paragraphs.getExactPositionOfElement(_start)
							- _start + 1);
		}
	}

	@Override
	public void undo() {
		super.undo();
		if (spansUndoCommand == null)
			textDocument.spans.shiftRight(_start, _length);
		if (paragraphsUndoCommand == null)
			textDocument.paragraphs.shiftRight(_start, _length);
		if (sectionsUndoCommand == null)
			textDocument.sections.shiftRight(_start, _length);
		if (tablesUndoCommand == null)
			textDocument.tables.shiftRight(_start + 1, _length);
		textDocument.notifyTextInserted(_start, _length);
		// After reinsertion, the style range is measured from the end of the restored text rather
		// than from _start.
		if (paragraphsUndoCommand != null) {
			int end = _start + _length;
			textDocument.notifyStyleChanged(end,
					textDocument.paragraphs.getExactPositionOfElement(end)
							- end + 1);
		}
	}
}
