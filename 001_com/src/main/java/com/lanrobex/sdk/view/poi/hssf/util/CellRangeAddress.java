package com.lanrobex.sdk.view.poi.hssf.util;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;
import com.lanrobex.sdk.view.poi.ss.util.CellReference;

/**
 * A cell range that also names its sheet (an index into the workbook's sheets, -1 when none), as
 * the charts' data ranges hold them.
 */
public class CellRangeAddress extends com.lanrobex.sdk.view.poi.ss.util.CellRangeAddress {

	/**
	 * Stays -1 unless set; TextToRange leaves it at -1 when the text names no sheet or no workbook
	 * is given.
	 */
	private int _sheet = -1;

	public CellRangeAddress(int firstRow, int lastRow, int firstCol, int lastCol) {
		super(firstRow, lastRow, firstCol, lastCol);
	}

	public int get_sheet() {
		return _sheet;
	}

	public void set_sheet(int sheet) {
		_sheet = sheet;
	}

	/**
	 * Reads a chart's range text, such as "Sheet1!$B$2:$B$4" or "'My sheet'!$A$1", with its sheet
	 * looked up by name in the workbook. Gives null for text that names no cells.
	 */
	public static CellRangeAddress TextToRange(String text, HSSFWorkbook workbook) {
		if (text == null) {
			return null;
		}
		String ref = text.trim();
		// Only one outer pair of parentheses is taken off.
		if (ref.startsWith("(") && ref.endsWith(")")) {
			ref = ref.substring(1, ref.length() - 1);
		}
		String sheetName = null;
		// The last '!' splits sheet from cells, so a sheet name that holds '!' stays whole.
		int pling = ref.lastIndexOf('!');
		if (pling >= 0) {
			sheetName = ref.substring(0, pling);
			if (sheetName.length() > 1 && sheetName.startsWith("'") && sheetName.endsWith("'")) {
				sheetName = sheetName.substring(1, sheetName.length() - 1).replace("''", "'");
			}
			ref = ref.substring(pling + 1);
		}
		// Any bad cell part throws inside CellReference and comes back as null, never as an
		// exception.
		try {
			int sep = ref.indexOf(':');
			CellReference a = new CellReference(sep < 0 ? ref : ref.substring(0, sep));
			// With no ':', the range is the one cell itself, e.g. "$A$1" gives rows 0..0 and
			// columns 0..0.
			CellReference b = sep < 0 ? a : new CellReference(ref.substring(sep + 1));
			CellRangeAddress range = new CellRangeAddress(a.getRow(), b.getRow(), a.getCol(), b.getCol());
			if (sheetName != null && workbook != null) {
				range.set_sheet(workbook.getSheetIndex(sheetName));
			}
			return range;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
