/*
 * Indents or un-indents every paragraph touched by a selection or caret. validate first stretches
 * the range to whole paragraphs, then execute and undo share one loop that walks those paragraphs
 * and applies an equal and opposite step. List paragraphs move by one list level, and other
 * paragraphs move their left indent by 360 raw units. Undo applies the reverse step rather than
 * replaying a recorded edit, and only the paragraph bounds are saved as state.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.view.Selection;

import java.util.Scanner;

public class IncreaseIndentCommand extends EditCommand {

	/**
	 * Paragraph-aligned range after validate: mStart is the first paragraph's start and mEnd the
	 * last paragraph's end.
	 */
	private int mStart;
	private int mEnd;

	IncreaseIndentCommand() {
	}

	IncreaseIndentCommand(int start, int end) {
		mStart = start;
		mEnd = end;
	}

	@Override
	public boolean validate(WordDoc wordDoc, WordLayout wordLayout) {
		// indent command may deal with cursor.
		mEnd = Math.max(mStart + 1, mEnd);

		Selection sel = new Selection(mStart, mEnd);
		wordLayout.normalizeSelection(sel);

		RenderParagraph startPara = wordLayout.getRenderParagraphForCP(mStart);
		RenderParagraph endPara = wordLayout.getRenderParagraphForCP(mEnd - 1);
		if (startPara == null || endPara == null) {
			return false;
		} else {
			// Snapping to paragraph bounds lets internalExecute step from paragraph end to
			// paragraph end without landing inside one.
			mStart = startPara.start();
			mEnd = endPara.end();
			return true;
		}
	}

	@Override
	public void execute(WordDoc wordDoc) {
		internalExecute(wordDoc, false);
	}

	@Override
	public void undo(WordDoc wordDoc) {
		internalExecute(wordDoc, true);
	}

	/**
	 * Both directions run inside one undo group on the document, so each pass is recorded as a
	 * single step.
	 */
	private void internalExecute(WordDoc wordDoc, boolean undo) {
		WordDocument wordDocument = wordDoc.wordDocument();
		wordDocument.beginUndoCommand();

		TextDocument mainTextDocument = wordDoc.mainTextDocument();

		int paraStart = mStart;
		while (paraStart < mEnd) {
			Paragraph para = wordDoc.getParagraph(paraStart);
			int paraEnd = para.end();
			int paraLen = paraEnd - paraStart;
			// List paragraphs are indented by list level, not by the left indent value.
			if (para.hasListItem()) {
				// Change list level

				int listDelta;
				if (undo) {
					listDelta = -1;
				} else {
					listDelta = 1;
				}
				// When the level can't move by listDelta, the paragraph is left unchanged.
				boolean canIncrease = mainTextDocument.canIncreaseListLevel(
						paraStart, paraEnd, listDelta);
				if (canIncrease) {
					mainTextDocument.increaseListLevel(paraStart, paraLen,
							listDelta);
				}
			} else {
				// Change indent
				int leftIndent = para.leftIndent();
				// The layout value is in pixels, so it is converted to raw indent units before the
				// step is added; a value that converts to 720 becomes 1080 on execute.
				int rawLeftIndent = UnitUtils.pixelsToIndent(leftIndent);
				rawLeftIndent += undo ? -360 : 360;

				ParagraphProperties paraProps = new ParagraphProperties();
				paraProps.setProperty(200,
						IntProperty.create(rawLeftIndent));
				mainTextDocument.setParagraphProperties(paraStart, paraLen,
						paraProps);

			}
			// The next paragraph starts where this one ends, and the loop stops once that reaches
			// mEnd.
			paraStart = paraEnd;
		}
		wordDocument.endUndoCommand();

		int len = mEnd - mStart;
		// Indenting does not change the text length, so the text before and after the edit spans
		// the same len characters.
		setReflowParams(new ReflowParams(mStart, len, len));
	}

	@Override
	public boolean needsReselect() {
		return false;
	}

	@Override
	protected String saveState() {
		// Saved as the version followed by the two bounds, for example "1 40 95".
		return String.format("%d %d %d", VERSION, mStart, mEnd);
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
	}

	private static final int VERSION = 1;
}
