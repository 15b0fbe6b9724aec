/*
 * Toggles list membership for each paragraph in a range. validate rejects ranges that cross table
 * cells and widens the range to whole paragraphs, storing the result in mStart and mEnd, so it
 * must run before execute. execute creates one new list of the kind chosen by mNumbered. It then
 * walks the paragraphs, removing the list from those already in one and applying the new list's
 * paragraph properties to the rest. All of this happens inside one undo bracket, which undo
 * reverts.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListDefinitions;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.util.ListUtils;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.view.Selection;

import java.util.Scanner;

public class ToggleListItemCommand extends EditCommand {

	private final static int VERSION = 1;

	private int mStart, mEnd;
	private boolean mNumbered;
	private CombinedUndoCommand treeToggleListUndoCmd;

	ToggleListItemCommand() {
	}

	ToggleListItemCommand(int start, int end, boolean numbered) {
		mStart = start;
		mEnd = end;
		mNumbered = numbered;
	}

	@Override
	public boolean validate(WordDoc doc, WordLayout layout) {
		boolean valid = false;
		if (mStart <= mEnd && layout.containsAll(mStart, mEnd)) {
			if (CUtils.acrossTableCells(mStart, mEnd, layout)) {
				setErrorMessage(14);
				return false;
			}
			// An empty range is widened to one character, so 20..20 becomes 20..21 and mEnd - 1
			// still names a paragraph in the range.
			mEnd = Math.max(mStart + 1, mEnd);
			Selection sel = new Selection(mStart, mEnd);
			layout.normalizeSelection(sel);
			RenderParagraph startPara = layout.getRenderParagraphForCP(mStart);
			RenderParagraph endPara = layout.getRenderParagraphForCP(mEnd - 1);
			if (startPara == null || endPara == null) {
				return false;
			}
			// Snaps to paragraph bounds: the start of the paragraph holding mStart and the end of
			// the one holding mEnd - 1.
			mStart = startPara.start();
			mEnd = endPara.end();
			valid = true;
		}
		return valid;
	}

	@Override
	public void execute(WordDoc doc) {
		TextDocument mainText = doc.mainTextDocument();
		WordDocument wordDocument = doc.wordDocument();
		ParagraphPropertiesGetter ppg = new ParagraphPropertiesGetter();
		ppg.init(wordDocument, mainText, mStart);

		// Builds an abstract list from mNumbered, registers it, derives a concrete list from the
		// returned id and registers that too; that second id goes into the paragraph properties.
		ElementProperties listAbstract = ListDefinitions
				.createList(mNumbered ? 0 : 1);
		ElementProperties list = ListUtils.createListFromAbstract(
				wordDocument.createList(listAbstract));
		int id = wordDocument.createList(list);
		ParagraphProperties listParaProps = ListUtils.makeParagraphProperties(
				id, -1);
		listParaProps.setProperty(200, IntProperty.ZERO);
		listParaProps.setProperty(202, IntProperty.ZERO);

		int position = mStart;
		wordDocument.beginUndoCommand();
		// Each pass covers one paragraph from position to its end, so paragraphs 10..25 and 25..40
		// give two passes of 15 and stop at 40. A mixed range is toggled paragraph by paragraph,
		// not made uniform.
		while (position < mEnd) {
			Paragraph para = doc.getParagraph(position);
			int end = para.end();
			int len = end - position;
			if (para.hasListItem()) {
				mainText.removeList(position, len);
			} else {
				mainText.setParagraphProperties(position, len, listParaProps);
			}
			position = end;
		}
		treeToggleListUndoCmd = wordDocument.endUndoCommand();
		int len = mEnd - mStart;
		// Reflows the whole paragraph-aligned range with equal old and new lengths.
		setReflowParams(new EditCommand.ReflowParams(mStart, len, len));
	}

	@Override
	public void undo(WordDoc doc) {
		treeToggleListUndoCmd.undo();
		doc.wordDocument().decreaseDocVersion();
		int len = mEnd - mStart;
		setReflowParams(new EditCommand.ReflowParams(mStart, len, len));
	}

	@Override
	public boolean needsReselect() {
		return false;
	}

	@Override
	protected String saveState() {
		// %b writes true or false, which nextBoolean reads back.
		return String.format("%d %d %d %b", VERSION, mStart, mEnd, mNumbered);
	}

	@Override
	protected void restoreState(String state) {
		Scanner in = new Scanner(state);
		int version = in.nextInt();
		switch (version) {
		case VERSION:
			mStart = in.nextInt();
			mEnd = in.nextInt();
			mNumbered = in.nextBoolean();
			break;
		default:
			throw new UnsupportedOperationException("unknown version: "
					+ version);
		}
	}
}
