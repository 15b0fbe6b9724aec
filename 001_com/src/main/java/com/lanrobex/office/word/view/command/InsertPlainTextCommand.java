/*
 * Inserts plain text at a position, turning each '\n' into a real paragraph break and optionally
 * applying font formatting to the whole inserted span. execute splits the text into runs between
 * newlines and inserts runs and breaks from left to right inside one undo group. undo deletes the
 * same span, using the range execute stored in the reflow params. Position and text are saved as
 * state, but formats are not, so a restored command inserts text without formatting.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.SUtils;
import com.lanrobex.office.word.view.FontFormatSet;

import java.util.Scanner;

public class InsertPlainTextCommand extends EditCommand {

	private int mWhere;
	private String mText;
	private FontFormatSet mFormats;
	/**
	 * Guards undo, which needs the range recorded by execute.
	 */
	private boolean mExecuted = false;

	InsertPlainTextCommand() {
	}

	InsertPlainTextCommand(int where, String text, FontFormatSet formats) {
		mWhere = where;
		mText = text;
		mFormats = formats;
	}

	@Override
	public boolean validate(WordDoc wordDoc, WordLayout wordLayout) {
		if (!wordDoc.contains(mWhere)) {
			return false;
		}

		// Clean up line break
		mText = SUtils.clean(mText);
		// After cleaning, text that is empty is rejected, so execute never runs with an empty
		// insert.
		if (mText.length() <= 0) {
			return false;
		}

		return true;
	}

	@Override
	public void execute(WordDoc wordDoc) {
		int where = mWhere;

		TextDocument mainTextDocument = wordDoc.mainTextDocument();

		char[] chars = mText.toCharArray();
		wordDoc.wordDocument().beginUndoCommand();

		int start = 0;
		int end = 0;
		int len = chars.length;
		// For "ab\ncd": at i = 2, "ab" goes in at where and a break at where + 2; then at the last
		// index "cd" goes in at where + 3, giving 5 characters in total.
		for (int i = 0; i < len; i++) {
			if (chars[i] == '\n') {
				if (start < end) {
					insertChars(where + start,
							new String(chars, start, end - start),
							mainTextDocument);
				}

				// Because earlier pieces are already in, where + i is exactly the newline's final
				// position.
				insertParaBreak(where + i, mainTextDocument);

				start = end = i + 1;
			} else {
				end++;
			}

			// Flushes the last run; text ending in '\n' leaves start == end here, so nothing extra
			// is inserted.
			if (i == len - 1 && start < end) {
				insertChars(where + start,
						new String(chars, start, end - start),
						mainTextDocument);
			}
		}

		if (mFormats != null) {
			SpanProperties spanProps = mFormats.getSpanProps();
			// Every break and run adds one character per source character, so mText.length() spans
			// the whole insert.
			mainTextDocument.setCharacterProperties(mWhere, mText.length(),
					spanProps);
		}
		wordDoc.wordDocument().endUndoCommand();

		setReflowParams(new ReflowParams(mWhere, 0, mText.length()));

		mExecuted = true;
	}

	private void insertChars(int where, String text,
			TextDocument mainTextDocument) {
		mainTextDocument.insert(where, text);
	}

	private void insertParaBreak(int where, TextDocument mainTextDocument) {
		mainTextDocument.insert(where, "\n");
		// The new break copies the paragraph properties at that spot; clone keeps the two
		// paragraphs from sharing one properties object.
		ElementProperties paraProps = mainTextDocument.getPropertiesAt(where,
				ElementPropertiesType.paragraphProperties).clone();
		mainTextDocument.addParagraphBreak(where, paraProps);
	}

	@Override
	public void undo(WordDoc wordDoc) {
		if (!mExecuted) {
			throw new IllegalStateException("not executed yet");
		}

		// The span to delete comes from execute's reflow params: where is the start and after is
		// the inserted length.
		ReflowParams reflowParams = reflowParams();
		TextDocument mainTextDocument = wordDoc.mainTextDocument();

		int where = reflowParams.where;
		int len = reflowParams.after;

		wordDoc.wordDocument().beginUndoCommand();
		mainTextDocument.delete(where, len);
		wordDoc.wordDocument().endUndoCommand();

		setReflowParams(new ReflowParams(where, len, 0));
	}

	@Override
	public boolean needsReselect() {
		return true;
	}

	@Override
	protected String saveState() {
		// Text is saved as one token so that it comes back intact through a single next() call.
		return String.format("%d %d %s", VERSION, mWhere,
				SUtils.asToken(mText));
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
		mText = SUtils.fromToken(in.next());
	}

	private static final int VERSION = 1;
}
