package com.lanrobex.sdk.view.poi.hssf.record.common;

import com.lanrobex.sdk.view.poi.hssf.record.RecordInputStream;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRichTextString;

import java.util.ArrayList;
import java.util.List;

/**
 * A string of the shared-string table (XLUnicodeRichExtendedString): its characters and its
 * formatting runs (character index, font index). Phonetic data is read past.
 */
public class UnicodeString {

	private final String string;
	private final List<int[]> formattingRuns = new ArrayList<int[]>();

	public UnicodeString(String str) {
		string = str;
	}

	public UnicodeString(RecordInputStream in) {
		int charCount = in.readUShort();
		int flags = in.readUByte();
		// The format fixes the order: count, flags, run count if 0x08, extension size if 0x04,
		// then characters, runs, extension.
		int runCount = (flags & 0x08) != 0 ? in.readUShort() : 0;
		int extLength = (flags & 0x04) != 0 ? in.readInt() : 0;
		// The characters may go on in a CONTINUE, where their width is read anew.
		string = in.readStringChars(charCount, (flags & 0x01) == 0);
		for (int i = 0; i < runCount; i++) {
			int charIndex = in.readUShort();
			int fontIndex = in.readUShort();
			formattingRuns.add(new int[] { charIndex, fontIndex });
		}
		if (extLength > 0) {
			// The phonetic bytes are dropped, and skipping them may also cross into a CONTINUE.
			in.skip(extLength);
		}
	}

	public String getString() {
		return string;
	}

	public int getFormatRunCount() {
		return formattingRuns.size();
	}

	/** The text with its runs, as a cell shows it. */
	public HSSFRichTextString toRichTextString() {
		HSSFRichTextString rich = new HSSFRichTextString(string);
		for (int[] run : formattingRuns) {
			// Runs are added in file order, with the font index narrowed to short.
			rich.addFormattingRun(run[0], (short) run[1]);
		}
		return rich;
	}

	@Override
	public boolean equals(Object o) {
		// Compares the text and the number of runs only, not their positions or fonts; hashCode
		// uses the text alone, which agrees with this.
		return o instanceof UnicodeString && ((UnicodeString) o).string.equals(string)
				&& ((UnicodeString) o).formattingRuns.size() == formattingRuns.size();
	}

	@Override
	public int hashCode() {
		return string.hashCode();
	}

	@Override
	public String toString() {
		return string;
	}
}
