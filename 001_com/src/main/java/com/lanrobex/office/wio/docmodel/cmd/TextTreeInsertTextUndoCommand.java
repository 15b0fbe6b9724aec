/*
 * Records an insertion into a text tree. undo deletes the inserted range with doDeleteText and
 * keeps the delete command it returns. redo reverses that delete command and then drops it, so
 * redo works only after undo. Typing that continues at the end of the insertion can extend it
 * through checkForContinuance and incrementLength.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.tree.TextTree;

import com.google.common.base.Preconditions;

/**
 * This class represents undoCommand for undoing text insertion into TextTree
 */
public class TextTreeInsertTextUndoCommand extends UndoCommand {
	private static final long serialVersionUID = 4682688366572905021L;
	private TextTree tree;
	private TextTreeDeleteTextUndoCommand redoCommand;
	private int startPos;
	private int length;
	
	
	public TextTreeInsertTextUndoCommand(TextTree tree,int startPos,int textLength) {
		this.tree = tree;
		this.startPos = startPos;
		this.length = textLength;
	}

	/**
	 * True when pos is just past the inserted text; for example, start 4 and length 3 accept pos
	 * 7.
	 */
	public boolean checkForContinuance(int pos) {
		return this.startPos + this.length == pos;
	}
	
	public void incrementLength(int length) {
		this.length += length;
	}
	
	@Override
	public void undo() {
		Preconditions.checkNotNull(this.tree);
		this.redoCommand = this.tree.doDeleteText(this.startPos, this.length);
	}

	@Override
	public void redo() {
		Preconditions.checkNotNull(this.redoCommand);
		this.redoCommand.undo();
		this.redoCommand = null;
	}

	@Override
	public void clear() {
		// redoCommand only exists while the insertion is undone
		if (this.redoCommand != null) {
			this.redoCommand.clear();
		}
		this.redoCommand = null;
		this.tree = null;
	}
}
