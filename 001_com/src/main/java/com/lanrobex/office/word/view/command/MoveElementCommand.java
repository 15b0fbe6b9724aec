/*
 * Moves an element by inserting a copy at the target and then deleting the original. Subclasses
 * give the element's length and how it is inserted, while deleteElement removes that many
 * characters from the main text. execute and undo both insert before they delete, so each shifts
 * the delete position by the length when the insertion lands in front of it. Each then registers
 * reflow ranges for one paragraph or for both affected places.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

public abstract class MoveElementCommand extends EditCommand {

	private final static int VERSION = 1;

	protected int mWhere;
	protected int mToWhere;
	protected Span span;
	protected CombinedUndoCommand mLegacyUndoCommand;

	public MoveElementCommand(Span span, int where, int toWhere) {
		mWhere = where;
		mToWhere = toWhere;
		this.span = span;
	}

	@Override
	public boolean validate(WordDoc doc, WordLayout layout) {
		boolean valid = false;
		if (mWhere != mToWhere) {
			// Checks one character at mWhere, and the range is pulled back to end at mWhere when
			// mWhere + 1 equals layout.end(); with layout.end() 50 and mWhere 49 the range is
			// 49..49.
			int end = mWhere + 1;
			if (end == layout.end()) {
				--end;
			}
			if (layout.containsAll(mWhere, end) && doc.containsAll(mToWhere, end)) {
				valid = true;
			}
		}
		return valid;
	}

	@Override
	public boolean supportUndoRedo() {
		return true;
	}

	/**
	 * Returns false, so the begin and end undo-command calls in execute and undo are skipped.
	 */
	private boolean supportWordDocUndoRedo(){
		return false;
	}

	@Override
	public void execute(WordDoc doc) {
		WordDocument document = doc.wordDocument();
		if (supportWordDocUndoRedo()) {
			document.beginUndoCommand();
		}

		insertElement(mToWhere, doc);
		int len = getElementLen();
		int deleteWhere = mWhere;
		// Inserting in front of the original pushes it right by len: with mWhere 10, mToWhere 3
		// and len 1, the copy goes in at 3 and the original is deleted at 11.
		if (mToWhere < mWhere) {
			deleteWhere = mWhere + len;
		}
		deleteElement(deleteWhere, doc);

		if (supportWordDocUndoRedo()) {
			mLegacyUndoCommand = document.endUndoCommand();
		}

		Paragraph whereParagraph = doc.getParagraph(mWhere);
		Paragraph toParagraph = doc.getParagraph(mToWhere);
		boolean sameParagraph = whereParagraph.intersects(toParagraph);

		// A single paragraph gets one range from the lower position; otherwise there are two
		// chained ranges, one at the insertion point and one at the removal point, each offset by
		// len where the other edit shifted it.
		if (sameParagraph) {
			setReflowParams(new EditCommand.ReflowParams(Math.min(mWhere, mToWhere), len, len));
		} else if (mToWhere < mWhere) {
			EditCommand.ReflowParams reflowParams = new EditCommand.ReflowParams(mToWhere, 0, len);
			reflowParams.setNextReflowParams(new EditCommand.ReflowParams(mWhere + len, len, 0)).setFinalIndicator(
					true);
			setReflowParams(reflowParams);
		} else {
			EditCommand.ReflowParams reflowParams = new EditCommand.ReflowParams(mWhere, len, 0);
			reflowParams.setNextReflowParams(new EditCommand.ReflowParams(mToWhere - len, 0, len))
					.setFinalIndicator(true);
			setReflowParams(reflowParams);
		}
	}

	@Override
	public boolean needsReflow() {
		return (mToWhere != mWhere);
	}

	protected abstract int getElementLen();

	protected abstract void insertElement(int where, WordDoc doc);

	protected void deleteElement(int deleteWhere, WordDoc doc) {
		TextDocument mainText = doc.mainTextDocument();
		mainText.delete(deleteWhere, getElementLen());
	}

	@Override
	public void undo(WordDoc doc) {
		WordDocument document = doc.wordDocument();
		int insertWhere, origWhere;
		int len = getElementLen();

		// origWhere is where the element now sits and insertWhere is its old place. With mWhere
		// 10, mToWhere 3 and len 1 it is reinserted at 11 and deleted at 3, which slides it back
		// to 10. With mWhere 3 and mToWhere 10 it sits at 9, is reinserted at 3, and is then
		// deleted at the shifted 10.
		if (mToWhere < mWhere) {
			insertWhere = mWhere + len;
			origWhere = mToWhere;
		} else {
			insertWhere = mWhere;
			origWhere = mToWhere - len;
		}
		insertElement(insertWhere, doc);
		int deleteWhere = origWhere;
		if (insertWhere < origWhere) {
			deleteWhere = origWhere + len;
		}
		deleteElement(deleteWhere, doc);

		if (supportWordDocUndoRedo()) {
			mLegacyUndoCommand = document.endUndoCommand();
		}

		Paragraph whereParagraph = doc.getParagraph(origWhere);
		Paragraph toParagraph = doc.getParagraph(insertWhere);
		boolean sameParagraph = whereParagraph.intersects(toParagraph);

		if (sameParagraph) {
			setReflowParams(new EditCommand.ReflowParams(Math.min(origWhere, insertWhere), len, len));
		} else if (insertWhere < origWhere) {
			EditCommand.ReflowParams reflowParams = new EditCommand.ReflowParams(insertWhere, 0, len);
			reflowParams.setNextReflowParams(new EditCommand.ReflowParams(origWhere + len, len, 0));
			setReflowParams(reflowParams);
		} else {
			EditCommand.ReflowParams reflowParams = new EditCommand.ReflowParams(origWhere, len, 0);
			reflowParams.setNextReflowParams(new EditCommand.ReflowParams(insertWhere - len, 0, len));
			setReflowParams(reflowParams);
		}
	}

	@Override
	protected String saveState() { 
		// Writes version, where and toWhere separated by spaces; restoreState reads them in that
		// order and throws for any other version.
		return String.format("%d %d %d", VERSION, mWhere, mToWhere);
	}

	@Override
	protected void restoreState(String state) {
		Scanner in = new Scanner(state);
		int version = in.nextInt();
		switch (version) {
		case VERSION:
			mWhere = in.nextInt();
			mToWhere = in.nextInt();
			break;
		default:
			throw new UnsupportedOperationException("unknown version: " + version);
		}
	}
}
