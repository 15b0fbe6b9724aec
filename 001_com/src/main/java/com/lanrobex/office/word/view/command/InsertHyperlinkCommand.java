/*
 * Inserts a label at a position and turns the inserted text into a hyperlink. validate cleans the
 * label first, and execute then inserts the text and tags its full length with the link inside one
 * undo group. undo replays that group, and both directions report the changed length to reflow.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.SUtils;

import java.util.Scanner;

class InsertHyperlinkCommand extends EditCommand {
	private static final int VERSION = 1;

	private int mWhere;
	private String mLabel;
	private String mLink;
	private CombinedUndoCommand mLegacyUndoCommand;

	InsertHyperlinkCommand(int where, String label, String link) {
		mWhere = where;
		mLabel = label;
		mLink = link;
	}

	@Override
	public boolean validate(WordDoc wordDoc, WordLayout wordLayout) {
		// A position outside the document rejects the command before anything is changed.
		if (!wordDoc.contains(mWhere)) {
			return false;
		}

		// Clean up line break
		mLabel = SUtils.clean(mLabel);

		return true;
	}

	@Override
	public void execute(WordDoc wordDoc) {
		wordDoc.wordDocument().beginUndoCommand();

		TextDocument mainTextDocument = wordDoc.mainTextDocument();
		// The text goes in before the link is applied, because the link covers the characters just
		// inserted at mWhere.
		mainTextDocument.insert(mWhere, mLabel);
		int len = mLabel.length();
		mainTextDocument.insertHyperLink(mWhere, len, mLink);

		mLegacyUndoCommand = wordDoc.wordDocument().endUndoCommand();

		// Nothing is replaced and len characters are added; a 4-character label gives (where, 0,
		// 4), and undo reports the reverse, (where, 4, 0).
		setReflowParams(new ReflowParams(mWhere, 0, len));
	}

	@Override
	public void undo(WordDoc wordDoc) {
		mLegacyUndoCommand.undo();
		wordDoc.wordDocument().decreaseDocVersion();

		int len = mLabel.length();
		setReflowParams(new ReflowParams(mWhere, len, 0));
	}

	@Override
	protected String saveState() {
		// Label and link are each saved as one token so that restoreState can read them with two
		// next() calls.
		return String.format("%d %d %s %s", VERSION, mWhere,
				SUtils.asToken(mLabel), SUtils.asToken(mLink));
	}

	@Override
	protected void restoreState(String state) {
		Scanner in = new Scanner(state);
		int version = in.nextInt();
		if (version != VERSION) {
			throw new UnsupportedOperationException("unknown version: "
					+ version);
		}
		mWhere = in.nextInt();
		mLabel = SUtils.fromToken(in.next());
		mLink = SUtils.fromToken(in.next());
	}
}
