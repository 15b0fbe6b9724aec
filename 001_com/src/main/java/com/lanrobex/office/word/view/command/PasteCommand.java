/*
 * Pastes a clipboard document at a position. The first execute runs the paste inside an undo
 * bracket and keeps the resulting combined command. Later executes replay that command with redo,
 * and undo reverts it, each adjusting the document version. A cleaned plain-text copy of the
 * clipboard is also kept so recoveryExecute can insert that text instead, and this text, not the
 * clipboard document, is what saveState writes.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.SUtils;

import java.util.Scanner;

class PasteCommand extends com.lanrobex.office.word.view.command.EditCommand {

	private final static int VERSION = 1;

	private WordDocument mPasteDocument;
	private int mWhere;
	private int mAfter;

	private String mRecoveryReplacement;
	private CombinedUndoCommand mLegacyCommand;

	PasteCommand() {
	}

	PasteCommand(WordDocument clip, int where) {
		mPasteDocument = clip;
		mWhere = where;
	}

	@Override
	public boolean validate(WordDoc doc, WordLayout layout) {
		return doc.contains(mWhere);
	}

	@Override
	public void execute(WordDoc doc) {
		// A null mLegacyCommand marks the first run; after that the stored mAfter is reused for
		// reflow rather than recomputed.
		if (mLegacyCommand == null) {
			doc.wordDocument().beginUndoCommand();
			mAfter = doc.mainTextDocument().paste(mPasteDocument, mWhere);
			mLegacyCommand = doc.wordDocument().endUndoCommand();
			// keep the pasted plain text for recovery
			ITextDocument itd = mPasteDocument.getMainText();
			String clip = mPasteDocument.getMainText().getText(0,
					itd.getTextLength()).toString();
			mRecoveryReplacement = SUtils.clean(clip);
		} else {
			mLegacyCommand.redo();
			doc.wordDocument().increaseDocVersion();
		}
		// mAfter, the value paste returned, is the inserted length for reflow; undo moves it to
		// the removed side.
		setReflowParams(new EditCommand.ReflowParams(mWhere, 0, mAfter));
	}

	@Override
	public void recoveryExecute(WordDoc doc) {
		EditCommand proxy = new InsertPlainTextCommand(mWhere,
				mRecoveryReplacement, null);
		proxy.execute(doc);
		setReflowParams(proxy.reflowParams());
	}

	@Override
	public void undo(WordDoc doc) {
		mLegacyCommand.undo();
		doc.wordDocument().decreaseDocVersion();
		setReflowParams(new EditCommand.ReflowParams(mWhere, mAfter, 0));
	}

	@Override
	protected String saveState() {
		return String.format("%d %d %d %s", VERSION, mWhere, mAfter,
				SUtils.asToken(mRecoveryReplacement));
	}

	@Override
	protected void restoreState(String state) {
		Scanner in = new Scanner(state);
		int version = in.nextInt();
		switch (version) {
		case VERSION:
			mWhere = in.nextInt();
			mAfter = in.nextInt();
			// Scanner.next stops at whitespace, so the recovery text must survive as one token
			// through SUtils.asToken and fromToken.
			mRecoveryReplacement = SUtils.fromToken(in.next());
			break;
		default:
			throw new UnsupportedOperationException("unknown version: "
                    + version);
		}
	}
}
