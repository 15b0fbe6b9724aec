/*
 * Places a named bookmark over a character range and makes it undoable. execute removes any
 * bookmark already using the name before adding the new one, and it wraps both steps in one undo
 * group. undo replays that recorded group and steps the document version back. The range and the
 * name are saved as state, with the name stored as a single token.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.SUtils;

import java.util.Scanner;

class InsertBookmarkCommand extends EditCommand {

	private int mStart;
	private int mEnd;
	private String mName;
	/**
	 * Set only by execute, so undo needs execute to have run on this same instance.
	 */
	private CombinedUndoCommand mLegacyUndoCommand;

	InsertBookmarkCommand() {
	}

	InsertBookmarkCommand(int start, int end, String name) {
		mStart = start;
		mEnd = end;
		mName = name;
	}

	@Override
	public boolean validate(WordDoc wordDoc, WordLayout wordLayout) {
		// An empty range (start == end) is allowed, but a null or empty name is not.
		return (mStart <= mEnd && !SUtils.isEmpty(mName));
	}

	@Override
	public void execute(WordDoc wordDoc) {
		WordDocument wordDocument = wordDoc.wordDocument();
		TextDocument mainTextDocument = wordDoc.mainTextDocument();

		wordDocument.beginUndoCommand();

		BookmarkProperties props = new BookmarkProperties();
		props.setProperty(400, new StringProperty(mName));
		RangesTree.Range<BookmarkProperties> range = mainTextDocument
				.getBookmark(mName);
		// Bookmark names stay unique: the old range with the same name goes first, so the new one
		// replaces it.
		if (range != null) {
			mainTextDocument.removeBookmark(range);
		}
		int len = mEnd - mStart;
		mainTextDocument.addBookmark(mStart, len, props);

		mLegacyUndoCommand = wordDocument.endUndoCommand();
	}

	@Override
	public void undo(WordDoc wordDoc) {
		mLegacyUndoCommand.undo();
		WordDocument wordDocument = wordDoc.wordDocument();
		// Replaying the group alone does not step back the document version, so it is lowered
		// here.
		wordDocument.decreaseDocVersion();
	}

	@Override
	public boolean needsReflow() {
		// Bookmarks leave the text unchanged, so no reflow or reselect is requested.
		return false;
	}

	@Override
	public boolean needsReselect() {
		return false;
	}

	@Override
	protected String saveState() {
		// The name goes through asToken so that restoreState can read it back with a single
		// Scanner.next() call.
		return String.format("%d %d %d %s", VERSION, mStart, mEnd,
				SUtils.asToken(mName));
	}

	@Override
	protected void restoreState(String state) {
		Scanner in = new Scanner(state);
		int version = in.nextInt();
		if (version != VERSION) {
			throw new UnsupportedOperationException("unknown version: "
					+ version);
		}
		mStart = in.nextInt();
		mEnd = in.nextInt();
		mName = SUtils.fromToken(in.next());
	}

	private static final int VERSION = 1;
}
