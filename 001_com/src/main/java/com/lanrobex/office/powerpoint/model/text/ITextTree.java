package com.lanrobex.office.powerpoint.model.text;

import com.lanrobex.office.powerpoint.command.Command;

/**
 * The characters of a shape's text, kept as a tree of pieces: read by position, appended while
 * loading, and edited through undoable commands.
 */
public interface ITextTree extends ITextObject {

	/**
	 * Reads length characters starting at start.
	 */
	CharSequence getText(int start, int length);

	/**
	 * Adds the text at the end; it is used while loading and makes no undo command.
	 */
	void appendText(CharSequence text);

	/** Deletes length characters from startPos; the command undoes it. */
	Command deleteText(int startPos, int length, Command lastUndo);

	/** Inserts text at startPos; the command undoes it. */
	Command insertText(int startPos, CharSequence text, Command lastUndo);
}
