package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.cmd.TextTreeDeleteTextUndoCommand;
import com.lanrobex.office.wio.docmodel.cmd.TextTreeInsertTextUndoCommand;

/**
 * The chars of a text document; inserts and deletes hand back the command that undoes them.
 */
public interface ITextTree extends ITextObject {

	void check();

	CharSequence getText(int start, int length);

	void appendText(CharSequence text);

	/**
	 * Returns the command that undoes this insert; deleteText returns its own in the same way.
	 */
	TextTreeInsertTextUndoCommand insertText(int start, CharSequence text, UndoCommand undoCommand);

	TextTreeDeleteTextUndoCommand deleteText(int start, int length, UndoCommand undoCommand);
}
