/*
 * Records a deletion from a text tree so that it can be reversed. setStartReplacePosition must
 * come before any add, which the assertions check. Each added piece extends the replaced range by
 * its text length. undo gives the tree its replaceText call with that range and the saved pieces,
 * and redo deletes the same range again. Adjacent deletions can be joined with checkContinuance
 * and then mergeWith.
 */
package com.lanrobex.office.wio.docmodel.cmd;

import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.tree.TextPiece;
import com.lanrobex.office.wio.docmodel.tree.TextTree;

import java.util.Vector;

import junit.framework.Assert;

/**
 * This class represents undoCommand for undoing text deletion from TextTree
 */
public class TextTreeDeleteTextUndoCommand extends UndoCommand {
	private static final long serialVersionUID = 3578266044571309743L;
	private Vector<TextPiece> pieces;
	private TextTree tree;
	private int startPos;
	private int length;
	private int replaceStartPos;
	private int replaceEndPos;

	public TextTreeDeleteTextUndoCommand(TextTree tree, int startPos, int length) {
		super();
		this.tree = tree;
		this.startPos = startPos;
		this.length = length;
		// -1 marks that no replace start has been set yet; the add methods assert it has been
		// changed.
		this.replaceStartPos = -1;
		pieces = new Vector<TextPiece>();
	}
	
	public void setStartReplacePosition(int start) {
		this.replaceStartPos = start;
		this.replaceEndPos = start;
	}
	
	public void add(TextPiece piece) {
		Assert.assertTrue(this.replaceStartPos != -1);
		this.pieces.add(piece);
		this.replaceEndPos += piece.getTextLength();
	}
	
	public void add(TextPiece[] pieces) {
		Assert.assertTrue(this.replaceStartPos != -1);
		for (int i = 0; i < pieces.length; i++) {
			this.pieces.add(pieces[i]);
			this.replaceEndPos += pieces[i].getTextLength();
		}
	}

	/**
	 * True when the other deletion ends exactly where this one starts; for example, this start 10
	 * and another deletion at 7 of length 3 give 10 == 10.
	 */
	public boolean checkContinuance(int startPos, int length) {
		return this.startPos == startPos + length;
	}
	
	/**
	 * Takes the other deletion's start and adds its length. It then moves the other's pieces to
	 * the front until their lengths reach this replace start, and the assertion checks they land
	 * on it exactly.
	 */
	public void mergeWith(TextTreeDeleteTextUndoCommand undo) {
		this.startPos = undo.startPos;
		this.length += undo.length;
		int newReplaceStartPos = undo.replaceStartPos;
		for (int i = 0; newReplaceStartPos < this.replaceStartPos; i++) {
			TextPiece piece = undo.pieces.elementAt(i);
			this.pieces.add(i, piece);
			newReplaceStartPos += piece.getTextLength();
		}
		Assert.assertEquals(newReplaceStartPos, this.replaceStartPos);
		if (undo.replaceStartPos < this.replaceStartPos) {
			this.replaceStartPos = undo.replaceStartPos;
		}
	}

	@Override
	public void undo() {
		// The second argument is the replaced range minus the deleted length; for example, a
		// replaced range of 8 characters and a deleted length of 5 give 3.
		this.tree.replaceText(this.replaceStartPos, this.replaceEndPos - this.replaceStartPos - this.length, this.length, this.pieces);
	}

	@Override
	public void redo() {
		this.tree.deleteTextFromTree(this.startPos,this.length);
	}

	@Override
	public void clear() {
		this.tree = null;
	}
}
