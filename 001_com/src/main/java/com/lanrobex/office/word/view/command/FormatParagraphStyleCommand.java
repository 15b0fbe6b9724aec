/*
 * Applies paragraph properties to every paragraph that a range of the main text touches, as one
 * undoable step. validate widens the range to whole rendered paragraphs. execute walks from the
 * start to the end one paragraph at a time, setting the ParagraphFormatSet's properties on each
 * inside one undo group, and undo rolls that group back. validate must run before execute because
 * it rewrites mStart and mEnd.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.view.ParagraphFormatSet;
import com.lanrobex.office.word.view.Selection;

import java.util.Scanner;

public class FormatParagraphStyleCommand extends EditCommand {

	private static final int VERSION = 1;

	private int mStart;
	private int mEnd;
	private ParagraphFormatSet mFormats;
	private CombinedUndoCommand treeFormatParagraphUndoCmd;

	/**
	 * Leaves the range at 0..0 and mFormats null.
	 */
	FormatParagraphStyleCommand() { }

	FormatParagraphStyleCommand(int start, int end, ParagraphFormatSet formats) {
		mStart = start;
		mEnd = end;
		mFormats = formats;
	}

	@Override
	public boolean validate(WordDoc wordDoc, WordLayout wordLayout) {
		// Tricky: an empty selection expands to fill the
		// whole paragraph.
		mEnd = Math.max(mStart + 1, mEnd);
		Selection sel = new Selection(mStart, mEnd);
		wordLayout.normalizeSelection(sel);

		// find first and last paragraphs
		boolean valid = false;
		RenderParagraph startPara = wordLayout.getRenderParagraphForCP(mStart);
		// mEnd - 1 is the last character inside the range, because mEnd is exclusive.
		RenderParagraph endPara = wordLayout.getRenderParagraphForCP(mEnd - 1);
		
		// If either end has no rendered paragraph, the command is rejected. For example, start 5
		// and end 5 become 5..6, and if character 5 lies in a paragraph spanning 0..12, the range
		// becomes 0..12.
		if (startPara != null && endPara != null) {
			mStart = startPara.start();
			mEnd = endPara.end();
			valid = true;
		}
		return valid;
	}

	@Override
	public void execute(WordDoc wordDoc) {
		ElementProperties newProps = mFormats.getProps();
		TextDocument mainTextDocument = wordDoc.mainTextDocument();

		wordDoc.wordDocument().beginUndoCommand();
		
		int paraStart = mStart;
		// Each pass covers one paragraph, from paraStart to its end, and then jumps to that end;
		// for example, 0..30 over paragraphs 0..12 and 12..30 makes two calls, (0,12) and (12,18).
		while (paraStart < mEnd) {
			Paragraph para = wordDoc.getParagraph(paraStart);
			int paraEnd = para.end();
			int paraLen = paraEnd - paraStart;
			mainTextDocument.setParagraphProperties(paraStart, paraLen, newProps);
			paraStart = paraEnd;
		}
		treeFormatParagraphUndoCmd = wordDoc.wordDocument().endUndoCommand();
		
		// The reflow covers the widened paragraph range, not the original selection.
		int len = mEnd - mStart;
		 setReflowParams(new ReflowParams(mStart, len, len));
	}

	@Override
	public void recoveryExecute(WordDoc wordDoc) {
		// ignore
	}

	@Override
	public void undo(WordDoc wordDoc) {
		treeFormatParagraphUndoCmd.undo();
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
