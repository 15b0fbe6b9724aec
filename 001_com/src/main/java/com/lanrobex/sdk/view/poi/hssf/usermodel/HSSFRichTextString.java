package com.lanrobex.sdk.view.poi.hssf.usermodel;

import java.util.ArrayList;
import java.util.List;

/**
 * A cell's text with its formatting runs: each run starts at a character index and names the
 * font (by index) from there to the next run.
 */
public final class HSSFRichTextString {

	private final String string;
	private final List<int[]> runs = new ArrayList<int[]>();

	public HSSFRichTextString(String string) {
		// Null becomes an empty string, so length() and getString() never see null.
		this.string = string == null ? "" : string;
	}

	/** Adds a run: from the character index on, the text takes the font at fontIndex. */
	public void addFormattingRun(int characterIndex, short fontIndex) {
		// Runs are kept in call order, not sorted, merged or checked against the length. Example:
		// runs (0, 1) and (6, 2) on "Hello world" put "Hello " in font 1 and "world" in font 2.
		runs.add(new int[] { characterIndex, fontIndex });
	}

	public String getString() {
		return string;
	}

	public int length() {
		return string.length();
	}

	public int numFormattingRuns() {
		return runs.size();
	}

	/** The character index where the run starts. */
	public int getIndexOfFormattingRun(int index) {
		return runs.get(index)[0];
	}

	/** The font index of the run. */
	public short getFontOfFormattingRun(int index) {
		return (short) runs.get(index)[1];
	}

	@Override
	public String toString() {
		return string;
	}
}
