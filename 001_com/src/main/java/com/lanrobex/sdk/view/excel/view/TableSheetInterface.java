package com.lanrobex.sdk.view.excel.view;

import com.lanrobex.sdk.view.excel.drawer.CellDrawer;
import com.lanrobex.sdk.view.excel.util.UnitsConverter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRow;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFSheet;

/**
 * What the table view reads of the sheet it shows: sizes, cells, their drawers and the frozen
 * panes.
 */
public interface TableSheetInterface {

	boolean drawGrid();

	int freezCols();

	int freezRows();

	int getAbsoluteMaxNumColumns();

	int getAbsoluteMaxNumRows();

	HSSFCell getCellAt(int row, int column);

	CellDrawer getCellDrawer(int row, int column, TableThemeInterface theme, UnitsConverter unitsConverter);

	/**
	 * Same lookup given the row object; rowIdx is still passed alongside it.
	 */
	CellDrawer getCellDrawer(HSSFRow row, int rowIdx, int colIdx, TableThemeInterface theme,
			UnitsConverter unitsConverter);

	int getColumnWidth(int column);

	/**
	 * checkHidden chooses whether a hidden column's width is taken into account.
	 */
	int getColumnWidth(int column, boolean checkHidden);

	CharSequence getCopyText(Selection selection, TableThemeInterface theme, UnitsConverter unitsConverter);

	HSSFRow getRowAt(int row);

	int getRowHeight(int row, boolean checkMinHeight);

	HSSFSheet getSheet();

	boolean hasFreez();

	void invalidateCache();

	boolean isCellBlank(int row, int column);

	/**
	 * Same check, for a row object already at hand.
	 */
	boolean isCellBlank(HSSFRow row, int column);

	boolean isColumnHidden(int column);

	boolean isRowHidden(int row);

	void setColumnWidth(int column, int width);

	void setRowHeight(int row, int height);
}
