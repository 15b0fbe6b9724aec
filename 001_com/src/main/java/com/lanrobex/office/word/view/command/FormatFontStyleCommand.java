/*
 * Applies a set of character properties to a range of the main text as one undoable step. validate
 * accepts only a non-empty range, execute writes the FontFormatSet's span properties over that
 * range inside an undo group, and undo rolls the group back. Both execute and undo request a
 * reflow over the same range.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.view.FontFormatSet;

import java.util.Scanner;

public class FormatFontStyleCommand extends EditCommand {

	private static final int VERSION = 1;

	private int mStart;
	private int mEnd;
	private FontFormatSet mFormats;
	private CombinedUndoCommand treeFormatFontUndoCmd;

	/**
	 * Leaves the range at 0..0, which validate rejects, and leaves mFormats null.
	 */
	FormatFontStyleCommand() {
	}

	FormatFontStyleCommand(int start, int end, FontFormatSet formats) {
		mStart = start;
		mEnd = end;
		mFormats = formats;
	}

	@Override
	public boolean validate(WordDoc wordDoc, WordLayout wordLayout) {
		// Empty or reversed ranges are rejected, so len in execute is at least 1.
		return mStart < mEnd;
	}

	@Override
	public void execute(WordDoc wordDoc) {
		SpanProperties newProps = mFormats.getSpanProps();
		TextDocument mainTextDocument = wordDoc.mainTextDocument();

		// For example, start 10 and end 14 give len 4, which covers characters 10 through 13.
		int len = mEnd - mStart;
		
		wordDoc.wordDocument().beginUndoCommand();
		mainTextDocument.setCharacterProperties(mStart, len, newProps);
		treeFormatFontUndoCmd = wordDoc.wordDocument().endUndoCommand();
		
		setReflowParams(new ReflowParams(mStart, len, len));
	}

	@Override
	public void recoveryExecute(WordDoc wordDoc) {
		// ignore
	}

	@Override
	public void undo(WordDoc wordDoc) {
		treeFormatFontUndoCmd.undo();
		wordDoc.wordDocument().decreaseDocVersion();
	
		int len = mEnd - mStart;
		setReflowParams(new ReflowParams(mStart, len, len));
	}

	@Override
	public boolean needsReselect() {
		return false;
	}

	@Override
	protected String saveState() {
		// Only the version is saved; the range and the formats are not.
		return String.format("%d", VERSION);
	}

	@Override
	protected void restoreState(String state) {
		Scanner in = new Scanner(state);
		int version = in.nextInt();
		if (version != VERSION) {
			throw new UnsupportedOperationException("unknown version: "
					+ version);
		}
	}
}
