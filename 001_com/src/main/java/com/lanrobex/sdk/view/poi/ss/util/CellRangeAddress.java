package com.lanrobex.sdk.view.poi.ss.util;

/**
 * A range of cells such as "B2:C4": first row, last row, first column, last column.
 */
public class CellRangeAddress extends CellRangeAddressBase {

	public CellRangeAddress(int firstRow, int lastRow, int firstCol, int lastCol) {
		super(firstRow, lastRow, firstCol, lastCol);
	}

	/** The range in A1 form, "B2:C4" (one cell alone as "B2"). */
	public String formatAsString() {
		CellReference first = new CellReference(getFirstRow(), getFirstColumn());
		CellReference last = new CellReference(getLastRow(), getLastColumn());
		// Compared as text, so a one-cell range prints as "B2" rather than "B2:B2".
		if (first.formatAsString().equals(last.formatAsString())) {
			return first.formatAsString();
		}
		return first.formatAsString() + ":" + last.formatAsString();
	}

	/**
	 * Reads "A1:B3" (or one cell "A1"; '$' marks are allowed). A reference without a column or a
	 * row throws IllegalArgumentException.
	 */
	public static CellRangeAddress valueOf(String ref) {
		// Only the first ':' splits. The ends are kept as written, so "B3:A1" is not reordered to
		// "A1:B3".
		int sep = ref.indexOf(":");
		CellReference a;
		CellReference b;
		if (sep == -1) {
			a = new CellReference(ref);
			b = a;
		} else {
			a = new CellReference(ref.substring(0, sep));
			b = new CellReference(ref.substring(sep + 1));
		}
		return new CellRangeAddress(a.getRow(), b.getRow(), a.getCol(), b.getCol());
	}
}
