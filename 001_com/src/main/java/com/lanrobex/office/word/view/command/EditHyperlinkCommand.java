/*
 * Replaces the target of the hyperlink field that covers a position. validate scans the fields at
 * that position, keeps the range of the first one whose parsed formula yields a URL, and moves the
 * position to the start of that range. execute then removes that field and inserts a new hyperlink
 * of the same length with the new link, inside one undo group that undo rolls back.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.IRangesIterator;
import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.util.FormulaParser;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.SUtils;

import java.util.Scanner;

/**
 * Replaces the link of an existing hyperlink field
 */
class EditHyperlinkCommand extends EditCommand {
	private static final int VERSION = 1;

	private int mWhere;
	private String mNewLink;
	/**
	 * Set by validate; execute reads it without a null check, so validate has to return true
	 * before execute runs.
	 */
	private RangesTree.Range<FieldProperties> mRange;
	private CombinedUndoCommand mLegacyUndoCommand;

	/**
	 * @param where
	 *            start position of selection.
	 */
	EditHyperlinkCommand(int where, String newLink) {
		mWhere = where;
		mNewLink = newLink;
	}

	@Override
	public boolean validate(WordDoc wordDoc, WordLayout wordLayout) {
		boolean ret = false;
		if (wordDoc.contains(mWhere)) {
			TextDocument mainTextDocument = wordDoc.mainTextDocument();
			FormulaParser parser = new FormulaParser();
			IRangesIterator<FieldProperties> itr = mainTextDocument
					.getFieldsAtPosition(mWhere);
			while (itr.hasNext()) {
				FieldProperties props = itr.next();

				parser.parse(props);
				String url = parser.getURL();

				// Fields whose parse gives no URL are skipped, and the loop stops at the first
				// field that has one.
				if (url != null) {
					mRange = mainTextDocument.getFieldRange(props, mWhere);
					break;
				}
			}

			if (mRange != null) {
				// Moving mWhere to the field start makes execute insert the new link exactly where
				// the removed field began; for example, a field over 20..35 validated at 27 gives
				// mWhere 20.
				this.mWhere = mRange.getStart();
				ret = true;
			}

		}
		return ret;
	}

	@Override
	public void execute(WordDoc wordDoc) {
		wordDoc.wordDocument().beginUndoCommand();

		TextDocument mainTextDocument = wordDoc.mainTextDocument();

		// The length is read before removeField; for the 20..35 field it is 15, and the new
		// hyperlink is given those 15 characters.
		int len = mRange.getEnd() - mRange.getStart();
		mainTextDocument.removeField(mRange);
		mainTextDocument.insertHyperLink(mWhere, len, mNewLink);

		mLegacyUndoCommand = wordDoc.wordDocument().endUndoCommand();
	}

	@Override
	public void undo(WordDoc wordDoc) {
		mLegacyUndoCommand.undo();
		wordDoc.wordDocument().decreaseDocVersion();
	}

	@Override
	public boolean needsReflow() {
		return false;
	}

	@Override
	public boolean needsReselect() {
		return false;
	}

	@Override
	protected String saveState() {
		// The link goes through asToken because restoreState reads it back with a single
		// Scanner.next(), which stops at whitespace.
		return String.format("%d %d %s", VERSION, mWhere,
				SUtils.asToken(mNewLink));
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
		mNewLink = SUtils.fromToken(in.next());
	}
}
