package com.lanrobex.sdk.view.poi.ss.util;

/**
 * A rectangle of cells given by its first and last row and column (all inclusive, from 0).
 */
public abstract class CellRangeAddressBase {

	/** The last row of a BIFF8 sheet (65536 rows). */
	public static final int MAX_ROW = 0xFFFF;
	/** The last column of a BIFF8 sheet (256 columns). */
	public static final int MAX_COLUMN = 0x00FF;

	private int _firstRow;
	private int _firstCol;
	private int _lastRow;
	private int _lastCol;

	/**
	 * The arguments run first row, last row, first column, last column. Nothing checks that first
	 * is no more than last.
	 */
	protected CellRangeAddressBase(int firstRow, int lastRow, int firstCol, int lastCol) {
		_firstRow = firstRow;
		_lastRow = lastRow;
		_firstCol = firstCol;
		_lastCol = lastCol;
	}

	/** Every row of the columns: a whole column (or columns) is selected. */
	public final boolean isFullColumnRange() {
		// True only when the rows run exactly from 0 to 65535.
		return _firstRow == 0 && _lastRow == MAX_ROW;
	}

	/** Every column of the rows: a whole row (or rows) is selected. */
	public final boolean isFullRowRange() {
		return _firstCol == 0 && _lastCol == MAX_COLUMN;
	}

	public final int getFirstColumn() {
		return _firstCol;
	}

	public final int getFirstRow() {
		return _firstRow;
	}

	public final int getLastColumn() {
		return _lastCol;
	}

	public final int getLastRow() {
		return _lastRow;
	}

	/**
	 * Both ends are inclusive. B2:C4 covers rows 1..3 and columns 1..2, so it holds (3, 2) but not
	 * (4, 2).
	 */
	public boolean isInRange(int rowInd, int colInd) {
		return _firstRow <= rowInd && rowInd <= _lastRow && _firstCol <= colInd && colInd <= _lastCol;
	}

	/**
	 * The setters neither check bounds nor reorder ends.
	 */
	public final void setFirstColumn(int firstCol) {
		_firstCol = firstCol;
	}

	public final void setFirstRow(int firstRow) {
		_firstRow = firstRow;
	}

	public final void setLastColumn(int lastCol) {
		_lastCol = lastCol;
	}

	public final void setLastRow(int lastRow) {
		_lastRow = lastRow;
	}

	@Override
	public final String toString() {
		// Prints the first row and column, then the last row and column.
		return getClass().getName() + " [" + _firstRow + "," + _firstCol + ":" + _lastRow + "," + _lastCol + "]";
	}
}
