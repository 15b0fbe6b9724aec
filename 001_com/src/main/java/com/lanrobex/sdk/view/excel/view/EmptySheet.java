/*
 * Implements TableSheetInterface for a sheet that holds no data: every cell reads as blank,
 * lookups for cells, rows, drawers and the HSSF sheet return null, and every row and column gets a
 * fixed default size. Nothing is hidden or frozen, no grid is drawn, copy text is empty, and the
 * size setters and invalidateCache do nothing.
 */
package com.lanrobex.sdk.view.excel.view;

import com.lanrobex.sdk.view.excel.drawer.CellDrawer;
import com.lanrobex.sdk.view.excel.util.UnitsConverter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;

public class EmptySheet implements TableSheetInterface {
	public final static int DEFAULT_ROW_HEIGHT = 150;
	public final static int DEFAULT_COLUMN_WIDTH = 500;
	@Override
	public boolean isColumnHidden(int iCol) {
		return false;
	}

	@Override
	public int getAbsoluteMaxNumColumns() {
		// Evaluates to 256 columns, against 65536 rows below.
		return 65536 / 256;
	}

	@Override
	public int getAbsoluteMaxNumRows() {
		return 65536;
	}

	/**
	 * Cell, row, drawer and sheet lookups all return null, so no HSSF object is reachable through
	 * this class.
	 */
	@Override
	public HSSFCell getCellAt(int row, int col) {
		return null;
	}

	@Override
	public int getColumnWidth(int column, boolean arg1) {
		return DEFAULT_COLUMN_WIDTH;
	}

	@Override
	public CharSequence getCopyText(Selection sel,
			TableThemeInterface tableTheme, UnitsConverter drawer) {
		return "";
	}

	@Override
	public CellDrawer getCellDrawer(int row, int col,
			TableThemeInterface tableTheme, UnitsConverter drawer) {
		return null;
	}

	@Override
	public CellDrawer getCellDrawer(HSSFRow rowinfo, int col, int row,
			TableThemeInterface tableTheme, UnitsConverter drawer) {
		return null;
	}

	@Override
	public HSSFRow getRowAt(int row) {
		return null;
	}

	@Override
	public int getRowHeight(int arg0, boolean arg1) {
		return DEFAULT_ROW_HEIGHT;
	}

	@Override
	public HSSFSheet getSheet() {
		return null;
	}

	@Override
	public boolean isCellBlank(int row, int col) {
		return true;
	}

	@Override
	public boolean isCellBlank(HSSFRow row, int col) {
		return true;
	}

	/**
	 * Size setters discard the value, so both getColumnWidth overloads and getRowHeight keep
	 * returning the defaults after a resize.
	 */
	@Override
	public void setColumnWidth(int column, int width) {
	}

	@Override
	public void setRowHeight(int arg0, int arg1) {
	}

	@Override
	public boolean hasFreez() {
		return false;
	}
	
	@Override
	public int freezCols() {
		return 0;
	}
	
	@Override
	public int freezRows() {
		return 0;
	}
	
	@Override
	public boolean drawGrid() {
		// No gridlines and no frozen panes; freezCols and freezRows are both 0 to match hasFreez.
		return false;
	}

	@Override
	public void invalidateCache() {
		
	}

	@Override
	public boolean isRowHidden(int row) {
		return false;
	}

	@Override
	public int getColumnWidth(int col) {
		return DEFAULT_COLUMN_WIDTH;
	}

}
