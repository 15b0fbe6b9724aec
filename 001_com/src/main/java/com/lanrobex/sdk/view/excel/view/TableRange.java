package com.lanrobex.sdk.view.excel.view;

/** A block of a sheet's cells: its first and last row and column, inclusive (zero-based). */
public class TableRange {

	public int firstRow;
	public int lastRow;
	public int firstColumn;
	public int lastColumn;

	/**
	 * Leaves all bounds 0, which is the single cell at row 0, column 0.
	 */
	public TableRange() {
	}

	/**
	 * Argument order is both rows, then both columns.
	 */
	public TableRange(int firstRow, int lastRow, int firstColumn, int lastColumn) {
		this.firstRow = firstRow;
		this.lastRow = lastRow;
		this.firstColumn = firstColumn;
		this.lastColumn = lastColumn;
	}
}
