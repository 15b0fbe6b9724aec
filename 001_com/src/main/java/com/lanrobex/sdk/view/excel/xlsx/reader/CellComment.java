package com.lanrobex.sdk.view.excel.xlsx.reader;

/** A comment of the comments part: its cell (row and column from 1) and its text. */
public class CellComment {

	/**
	 * Counted from 1, unlike TableRange's zero-based bounds.
	 */
	public int row;
	public int col;
	public String text;

	public void setRow(int row) {
		this.row = row;
	}

	public void setCol(int col) {
		this.col = col;
	}

	public void setText(String text) {
		this.text = text;
	}
}
