/*
 * Inserts text into a document's text tree and keeps the document's other trees and annotations
 * aligned with it. apply performs the insertion, keeping the text tree's own undo command, and
 * then shifts the paragraphs, sections, spans and tables trees right. It also informs comments,
 * bookmarks and fields and notifies listeners. Redo replays the same steps, and undo reverts the
 * text tree and deletes the same range from each structure.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;

public class InsertTextUndoCommand extends UndoCommand {

	private static final long serialVersionUID = 1L;

	public UndoCommand _textTreeUndoCommand;
	public int _length;
	protected boolean _expandLeftSpan;

	protected int _position;
	protected TextDocument _textDocument;

	public InsertTextUndoCommand() {
	}

	private void shiftTreesRightAndNotify() {
		int position = _position;
		int length = _length;
		TextDocument document = _textDocument;
		document.paragraphs.shiftRight(position, length);
		document.sections.shiftRight(position, length);
		// With _expandLeftSpan the span shift starts at position - 1, and undo deletes the
		// matching range position - 1 to end - 1. At position 0 there is nothing to the left, so
		// the plain shift is used.
		if (_expandLeftSpan && position > 0)
			document.spans.shiftRight(position - 1, length);
		else
			document.spans.shiftRight(position, length);
		// The tables tree is addressed one position to the right of the text trees.
		document.tables.shiftRight(position + 1, length);
		document.comments.insertText(position, length);
		document.bookmarks.insertText(position, length);
		document.fields.insertText(position, length);
		document.notifyTextInserted(position, length);
	}

	public void apply(int pos, CharSequence text, boolean expandLeftSpan,
			TextDocument document) {
		_textDocument = document;
		_textTreeUndoCommand = document.text.insertText(pos, text, null);
		_position = pos;
		_length = text.length();
		_expandLeftSpan = expandLeftSpan;
		shiftTreesRightAndNotify();
	}

	@Override
	public void clear() {
		_textDocument = null;
		_textTreeUndoCommand = null;
	}

	@Override
	public void undo() {
		// The text tree is restored first through its own command; the other structures then lose
		// the range position to position + length.
		_textTreeUndoCommand.undo();

		int position = _position;
		int length = _length;
		TextDocument document = _textDocument;
		int end = position + length;
		document.paragraphs.deletePositions(position, end);
		document.sections.deletePositions(position, end);
		if (_expandLeftSpan && position > 0)
			document.spans.deletePositions(position - 1, end - 1);
		else
			document.spans.deletePositions(position, end);
		document.tables.deletePositions(position + 1, end + 1);
		document.comments.deleteTextPrv(position, length);
		document.bookmarks.deleteTextPrv(position, length);
		document.fields.deleteTextPrv(position, length);

		_textDocument.notifyTextDeleted(_position, _length);
	}

	@Override
	public void redo() {
		_textTreeUndoCommand.redo();

		shiftTreesRightAndNotify();
	}
}
