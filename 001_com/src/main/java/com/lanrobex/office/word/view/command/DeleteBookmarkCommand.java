/*
 * Removes a named bookmark from the main text document as an undoable edit. validate must succeed
 * first, because execute looks the bookmark up again and passes it straight to removal. execute
 * keeps the document's combined undo command, and undo later replays it and then lowers the
 * document version.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.SUtils;

import java.util.Scanner;

public class DeleteBookmarkCommand extends EditCommand {
	private static final int VERSION = 1;
	private String mName;
	private CombinedUndoCommand mLegacyUndoCommand;

	DeleteBookmarkCommand() {
	}

	DeleteBookmarkCommand(String name) {
		mName = name;
	}

	@Override
	public boolean validate(WordDoc wordDoc, WordLayout layout) {
		boolean result = false;

		// Passes only when the name is non-empty and the bookmark currently exists.
		if (!SUtils.isEmpty(mName)) {
			TextDocument doc = wordDoc.mainTextDocument();
			RangesTree.Range<BookmarkProperties> br = doc.getBookmark(mName);
			if (br != null) {
				result = true;
			}
		}

		return result;
	}

	@Override
	public void execute(WordDoc wordDoc) {
		WordDocument wd = wordDoc.wordDocument();
		TextDocument doc = wordDoc.mainTextDocument();
		RangesTree.Range<BookmarkProperties> br = doc.getBookmark(mName);

		// 记录编辑事务的起止点，作为撤销操作的范围
		wd.beginUndoCommand();

		doc.removeBookmark(br);

		mLegacyUndoCommand = wd.endUndoCommand();
	}

	@Override
	public void undo(WordDoc wordDoc) {
		mLegacyUndoCommand.undo();

		WordDocument wd = wordDoc.wordDocument();
		wd.decreaseDocVersion();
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
		// The name goes through SUtils.asToken because restoreState reads it back with a single
		// Scanner.next() call, which stops at whitespace.
		return String.format("%d %s", VERSION, SUtils.asToken(mName));
	}

	@Override
	protected void restoreState(String state) {
		Scanner in = new Scanner(state);

		int version = in.nextInt();
		if (version != VERSION) {
			throw new UnsupportedOperationException("unknown version: " + version);
		}

		mName = SUtils.fromToken(in.next());
	}

}
