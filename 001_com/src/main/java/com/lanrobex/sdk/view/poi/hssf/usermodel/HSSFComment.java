package com.lanrobex.sdk.view.poi.hssf.usermodel;

/** The comment (note) attached to a cell: its text. */
public class HSSFComment {

	private final HSSFRichTextString string;

	public HSSFComment(String text) {
		// A null text becomes an empty string.
		string = new HSSFRichTextString(text);
	}

	public HSSFRichTextString getString() {
		return string;
	}
}
