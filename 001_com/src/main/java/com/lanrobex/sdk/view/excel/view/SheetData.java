/*
 * Wraps one spreadsheet sheet as a table the view layer can query for sizes, hidden state, freeze
 * panes and per-cell drawers. Drawers are built on demand from each cell's type and style and
 * cached by row and column in a map that stays filled until invalidateCache clears it, so callers
 * must invalidate after changing the sheet. getCopyText reuses the same cached drawers to turn a
 * selection into tab- and newline-separated text.
 */
package com.lanrobex.sdk.view.excel.view;

import com.lanrobex.sdk.view.excel.drawer.CellDrawer;
import com.lanrobex.sdk.view.excel.drawer.RichTextCellDrawer;
import com.lanrobex.sdk.view.excel.drawer.StyledCellDrawer;
import com.lanrobex.sdk.view.excel.util.UnitsConverter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDateUtil;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;
import com.lanrobex.sdk.view.poi.hssf.util.PaneInformation;
import com.lanrobex.sdk.view.poi.ss.formula.eval.ErrorEval;
import com.lanrobex.sdk.view.poi.ss.usermodel.Cell;
import com.lanrobex.sdk.view.poi.ss.usermodel.Row;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * Adapter for accessing a POI sheet
 */
public class SheetData implements TableSheetInterface {
	/**
	 * Separators used by getCopyText: a tab between columns and a newline between rows, the usual
	 * clipboard layout for pasting tables.
	 */
	public static final char END_CELL_CHAR = '\t';
	public static final char END_ROW_CHAR = '\n';

	// Reused lookup key for the drawer cache
	private CellPosition pos = new CellPosition(0, 0);

	private HSSFSheet sheet;
	private HSSFDataFormatter dataFormatter;
	/**
	 * Cache keyed by row and column; a key may map to null, which records that the position has
	 * nothing to draw.
	 */
	private Map<CellPosition, CellDrawer> cellDrawers;

	public SheetData(HSSFSheet sheet) {
		this.sheet = sheet;
		this.dataFormatter = new HSSFDataFormatter();
		this.cellDrawers = new HashMap<CellPosition, CellDrawer>();

		// Called once here, before any row, cell or size lookup on the sheet.
		this.sheet.fixSheetSize();
	}

	private void appendCellValue(StringBuilder builder, HSSFCell cell, int row, int col, TableThemeInterface theme,
			UnitsConverter unitsConverter) {
		CellDrawer cellDrawer = getCellDrawer(row, col, theme, unitsConverter);
		CharSequence text = cellDrawer.getText();

		if (text != null) {
			builder.append(text);
		}
	}

	private void endCell(StringBuilder builder, int count) {
		for (int i = 0; i < count; i++) {
			builder.append(END_CELL_CHAR);
		}
	}

	private void endRow(StringBuilder builder, int count) {
		for (int i = 0; i < count; i++) {
			builder.append(END_ROW_CHAR);
		}
	}

	/**
	 * Chooses the drawer type from the cell's value type and returns null for types with no case
	 * below, so the caller can tell an empty position from a drawable one.
	 */
	protected CellDrawer createCellDrawer(HSSFCell cell, TableThemeInterface theme, UnitsConverter unitsConverter) {
		CellDrawer cellDrawer = null;

		// Get the row style
		int rowIndex = cell.getRowIndex();
		HSSFRow row = sheet.getRow(rowIndex);
		HSSFCellStyle rowStyle = null;
		if (row != null) {
			rowStyle = row.getRowStyle();
		}

		int cellType = cell.getCellType();
		if (cellType == HSSFCell.CELL_TYPE_FORMULA) {
			// A formula is drawn from its last computed result, so its type is taken from the
			// cached result rather than the formula itself.
			cellType = cell.getCachedFormulaResultType();
		}

		switch (cellType) {
		case HSSFCell.CELL_TYPE_BLANK:
			// A blank cell only gets a drawer when it carries a style, so a styled but empty cell
			// still paints its fill and borders.
			if (cell.getCellStyle() != null) {
				// In case the cell is blank
				cellDrawer = new StyledCellDrawer();
				((StyledCellDrawer) cellDrawer).setStyle(cell, cell.getCellStyle(), rowStyle, sheet.getWorkbook()
						.getCustomPalette(), sheet);
			}
			break;

		case HSSFCell.CELL_TYPE_BOOLEAN:
			cellDrawer = new RichTextCellDrawer();
			((RichTextCellDrawer) cellDrawer).setStyle(cell, cell.getCellStyle(), rowStyle, sheet.getWorkbook()
					.getCustomPalette(), sheet);
			String v = cell.getBooleanCellValue() ? "TRUE" : "FALSE";
			((RichTextCellDrawer) cellDrawer).setText(v, sheet.getWorkbook(), unitsConverter);

			break;

		case HSSFCell.CELL_TYPE_ERROR:
			cellDrawer = new RichTextCellDrawer();
			((RichTextCellDrawer) cellDrawer).setStyle(cell, cell.getCellStyle(), rowStyle, sheet.getWorkbook()
					.getCustomPalette(), sheet);
			int errorType = cell.getErrorCellValue();
			((RichTextCellDrawer) cellDrawer).setText(ErrorEval.getText(errorType), sheet.getWorkbook(), unitsConverter);
			break;

		case HSSFCell.CELL_TYPE_NUMERIC:
			String formattedText;
			// Date-formatted numbers go through the date path; otherwise the same stored number
			// would print as a plain serial value.
			if (HSSFDateUtil.isCellDateFormatted(cell)) {
				formattedText = dataFormatter.getFormattedDateString(cell);
			} else {
				formattedText = dataFormatter.getFormattedNumberString(cell);
			}

			cellDrawer = new RichTextCellDrawer();
			((RichTextCellDrawer) cellDrawer).setStyle(cell, cell.getCellStyle(), row.getRowStyle(), sheet
					.getWorkbook().getCustomPalette(), sheet);
			((RichTextCellDrawer) cellDrawer).setText(formattedText, sheet.getWorkbook(), unitsConverter);

			break;

		case HSSFCell.CELL_TYPE_STRING:
			cellDrawer = new RichTextCellDrawer();
			((RichTextCellDrawer) cellDrawer).setStyle(cell, cell.getCellStyle(), rowStyle, sheet.getWorkbook()
					.getCustomPalette(), sheet);
			((RichTextCellDrawer) cellDrawer).setRichText(cell.getRichStringCellValue(), sheet.getWorkbook(),
					unitsConverter);

			break;

		default:
			break;
		}

		return cellDrawer;
	}

	/**
	 * Used for a position that lacks a cell but sits in a row; the drawer carries only the row
	 * style, and no drawer is made when the row has none.
	 */
	protected CellDrawer createCellDrawer(HSSFRow row, TableThemeInterface theme, UnitsConverter unitsConverter) {
		StyledCellDrawer cellDrawer = null;
		HSSFCellStyle rowStyle = null;

		if (row != null) {
			// Get the row style
			rowStyle = row.getRowStyle();
		}

		if (rowStyle != null) {
			// In case the cell is blank
			cellDrawer = new StyledCellDrawer();
			cellDrawer.setStyle(null, null, rowStyle, sheet.getWorkbook().getCustomPalette(), sheet);
		}

		return cellDrawer;
	}

	@Override
	public boolean drawGrid() {
		// True whenever a sheet is attached, regardless of its content.
		return sheet != null;
	}

	@Override
	public int getAbsoluteMaxNumColumns() {
		int maxNumColumns = 0;
		for (int currentRow = sheet.getFirstRowNum(); currentRow <= sheet.getLastRowNum(); ++currentRow) {
			HSSFRow row = sheet.getRow(currentRow);
			if (row != null) {
				int nextColumns = row.getLastCellNum();
				if (nextColumns > maxNumColumns) {
					maxNumColumns = nextColumns;
				}
			}
		}

		// Adds one to the widest row's getLastCellNum; for rows whose largest getLastCellNum is 5
		// this returns 6.
		return maxNumColumns + 1;
	}

	@Override
	public int getAbsoluteMaxNumRows() {
		return sheet.getLastRowNum() + 1;
	}

	@Override
	public HSSFCell getCellAt(int row, int columnIdex) {
		return sheet.getRow(row) != null ? sheet.getRow(row).getCell(columnIdex) : null;
	}

	@Override
	public CellDrawer getCellDrawer(int rowIdx, int colIdx, TableThemeInterface theme, UnitsConverter unitsConverter) {
		CellDrawer result = null;

		pos.colIdx = colIdx;
		pos.rowIdx = rowIdx;

		if (cellDrawers.containsKey(pos)) {
			result = cellDrawers.get(pos);
		} else {
			HSSFRow row = sheet.getRow(rowIdx);
			if (row != null) {
				HSSFCell cell = row.getCell(colIdx);
				if (cell != null) {
					result = createCellDrawer(cell, theme, unitsConverter); // create
																			// the
																			// cell
																			// drawer
				} else {
					result = createCellDrawer(row, theme, unitsConverter); // create
																			// the
																			// cell
																			// drawer
				}
				// A fresh key is stored because pos is overwritten on every lookup; putting pos
				// itself in the map would let its stored key change under it.
				cellDrawers.put(new CellPosition(rowIdx, colIdx), result); // store
																			// it
			}
		}

		return result;
	}

	@Override
	public CellDrawer getCellDrawer(HSSFRow row, int rowIdx, int colIdx, TableThemeInterface theme,
			UnitsConverter unitsConverter) {
		CellDrawer cellDrawer = null;

		pos.colIdx = colIdx;
		pos.rowIdx = rowIdx;

		if (cellDrawers.containsKey(pos)) {
			cellDrawer = cellDrawers.get(pos);
		} else {
			// Rows with zero height and hidden columns return null without caching, so they are
			// checked again on the next call.
			if (row != null && !row.getZeroHeight()) {
				HSSFCell cell = row.getCell(colIdx);
				if (cell != null && !sheet.isColumnHidden(colIdx)) {
					cellDrawer = createCellDrawer(cell, theme, unitsConverter); // create
																				// the
																				// cell
																				// drawer
					cellDrawers.put(new CellPosition(rowIdx, colIdx), cellDrawer); // store
																					// it
				}
			}
		}

		return cellDrawer;
	}

	@Override
	public int getColumnWidth(int columnIndex, boolean checkHidden) {
		return sheet.getColumnWidth(columnIndex, checkHidden);
	}

	@Override
	public int getColumnWidth(int columnIndex) {
		return sheet.getColumnWidth(columnIndex);
	}

	@Override
	public CharSequence getCopyText(Selection selection, TableThemeInterface theme, UnitsConverter unitsConverter) {
		StringBuilder builder = new StringBuilder();

		int topRow = selection.top;
		int bottomRow = selection.bottom;
		int leftCol = selection.left;
		int rightCol = selection.right;
		int lastRowIdx = topRow;

		// Walks only the rows and cells that exist, so gaps inside the selection are rebuilt from
		// index differences rather than by visiting empty positions.
		for (Iterator<Row> rowIter = sheet.iterator(); rowIter.hasNext();) {
			HSSFRow row = (HSSFRow) rowIter.next();
			int rowIdx = row.getRowNum();
			if (rowIdx > bottomRow || rowIdx < topRow) {
				continue;
			}

			// Appends as many newlines as the distance from the previous row; with topRow 0, rows
			// 0 and 2 give 0 and then 2 newlines.
			endRow(builder, rowIdx - lastRowIdx);
			lastRowIdx = rowIdx;

			// Starts at the left edge so a first cell further right is preceded by tabs; with
			// leftCol 1 and cells in columns 1 and 3, no tab goes before the first value and two
			// go before the second.
			int colIdx = leftCol;
			for (Iterator<Cell> cellIter = row.cellIterator(); cellIter.hasNext();) {
				HSSFCell cell = (HSSFCell) cellIter.next();
				int cellColIdx = cell.getColumnIndex();
				if (cellColIdx > rightCol || cellColIdx < leftCol) {
					continue;
				}

				// Tab to the right column if necessary
				endCell(builder, cellColIdx - colIdx);

				appendCellValue(builder, cell, rowIdx, cellColIdx, theme, unitsConverter);
				colIdx = cellColIdx;
			}
		}
		// Every result ends with a single newline, including one for a selection that covers no
		// stored rows.
		endRow(builder, 1);

		return builder;
	}

	@Override
	public HSSFRow getRowAt(int rowIndex) {
		return sheet.getRow(rowIndex);
	}

	@Override
	public int getRowHeight(int rowIndex, boolean checkMinHeight) {
		HSSFRow row = sheet.getRow(rowIndex);
		if (row == null) {
			// Rows that were never created report the sheet's default height rather than zero.
			return (int) sheet.getDefaultRowHeight();
		}

		// hidden rows have no height when requested
		return checkMinHeight && row.getZeroHeight() ? 0 : (int) row.getHeight();
	}

	@Override
	public HSSFSheet getSheet() {
		return sheet;
	}

	@Override
	public boolean hasFreez() {
		// Only a freeze pane counts; a pane split that is not frozen returns false.
		PaneInformation paneInformation = sheet.getPaneInformation();
		if (paneInformation != null && paneInformation.isFreezePane()) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void invalidateCache() {
		// Must follow any change to cell values or styles, because cached drawers keep the text
		// and style they were built with.
		this.cellDrawers.clear();
	}

	@Override
	public boolean isCellBlank(int row, int column) {
		boolean blank = true;

		HSSFRow rowObj = sheet.getRow(row);
		if (rowObj != null) {
			HSSFCell hssfCell = rowObj.getCell(column);
			// A missing row or cell counts as blank; any cell type other than blank, formulas
			// included, does not.
			if (hssfCell != null && hssfCell.getCellType() != HSSFCell.CELL_TYPE_BLANK) {
				blank = false;
			}
		}

		return blank;
	}

	@Override
	public boolean isCellBlank(HSSFRow rowObj, int column) {
		boolean blank = true;

		if (rowObj != null) {
			HSSFCell hssfCell = rowObj.getCell(column);
			if (hssfCell != null && hssfCell.getCellType() != HSSFCell.CELL_TYPE_BLANK) {
				blank = false;
			}
		}

		return blank;
	}

	@Override
	public boolean isColumnHidden(int columnIndex) {
		return sheet.isColumnHidden(columnIndex);
	}

	@Override
	public boolean isRowHidden(int rowIndex) {
		return sheet.isRowHidden(rowIndex);
	}

	@Override
	public void setColumnWidth(int columnIndex, int width) {
		sheet.setColumnWidth(columnIndex, width);
	}

	@Override
	public void setRowHeight(int rowIndex, int height) {
		HSSFRow row = sheet.getRow(rowIndex);
		if (row == null) {
			// Creates the row so that setting a height on an empty row still takes effect; the
			// height is then narrowed to short, so values above Short.MAX_VALUE wrap.
			sheet.createRow(rowIndex);
			row = sheet.getRow(rowIndex);
		}
		row.setHeight((short) height);
	}

	@Override
	public int freezCols() {
		PaneInformation paneInformation = sheet.getPaneInformation();
		int height = 0;
		if (paneInformation != null && paneInformation.isFreezePane()) {
			// The vertical split position is the number of frozen columns; zero when no freeze
			// pane is set.
			height = paneInformation.getVerticalSplitPosition();
		}

		return height;
	}

	@Override
	public int freezRows() {
		PaneInformation paneInformation = sheet.getPaneInformation();
		int width = 0;
		if (paneInformation != null && paneInformation.isFreezePane()) {
			// The horizontal split position gives the frozen rows; zero when no freeze pane is
			// set.
			width = paneInformation.getHorizontalSplitPosition();
		}
		return width;
	}

	/**
	 * Row/column key for the cell drawer cache
	 */
	public static class CellPosition {
		/**
		 * Fields are public and mutable so one instance can serve as a reusable lookup key; an
		 * instance stored in a map must not be changed afterward.
		 */
		public CellPosition(int rowIdx, int colIdx) {
			this.rowIdx = rowIdx;
			this.colIdx = colIdx;
		}

		public int rowIdx;
		public int colIdx;

		@Override
		public boolean equals(Object obj) {
			return obj != null && obj instanceof CellPosition && ((CellPosition) obj).rowIdx == this.rowIdx
					&& ((CellPosition) obj).colIdx == this.colIdx;
		}

		@Override
		public int hashCode() {
			// The shift distance parses as colIdx + 8, so row 1, column 2 hashes to 1 << 10 =
			// 1024; Java uses only the low five bits of that distance.
			return rowIdx << colIdx + Byte.SIZE;
		}
	}

}
