package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.ss.usermodel.Cell;
import com.lanrobex.sdk.view.poi.ss.usermodel.Row;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

/** One row of a sheet: its cells by column, its height (in twips), style and hidden state. */
public final class HSSFRow implements Row {

	private final HSSFSheet sheet;
	private final int rowNum;
	/**
	 * Sorted by column, so first and last cell and iteration run left to right.
	 */
	private final TreeMap<Integer, HSSFCell> cells = new TreeMap<Integer, HSSFCell>();
	/** -1: the sheet's default height. */
	private short height = -1;
	private boolean zeroHeight;
	private HSSFCellStyle rowStyle;

	HSSFRow(HSSFSheet sheet, int rowNum) {
		this.sheet = sheet;
		this.rowNum = rowNum;
	}

	@Override
	public int getRowNum() {
		return rowNum;
	}

	/** A new blank cell at the column (it replaces a cell there). */
	public HSSFCell createCell(int column) {
		HSSFCell cell = new HSSFCell(sheet, rowNum, column);
		// A new cell has the workbook's default cell format, as BIFF8 gives it.
		cell.setCellStyle(sheet.getWorkbook().getCellStyleAt(HSSFWorkbook.getDefaultExFormatIdx()));
		// Replaces any cell already at this column.
		cells.put(column, cell);
		return cell;
	}

	public HSSFCell getCell(int column) {
		return cells.get(column);
	}

	/** One more than the last defined column, or -1 for a row without cells. */
	public short getLastCellNum() {
		// With cells at columns 2 and 5, getFirstCellNum is 2 and this is 6.
		return cells.isEmpty() ? -1 : (short) (cells.lastKey() + 1);
	}

	/** The first defined column, or -1. */
	public short getFirstCellNum() {
		return cells.isEmpty() ? -1 : (short) (int) cells.firstKey();
	}

	@Override
	public Iterator<Cell> cellIterator() {
		// Iterates a snapshot: cells created meanwhile are not seen, and no
		// ConcurrentModificationException is thrown.
		return new ArrayList<Cell>(cells.values()).iterator();
	}

	/** In twips (twentieths of a point); a row without its own height has the sheet's default. */
	public short getHeight() {
		// A negative height means the sheet's default.
		return height < 0 ? sheet.getDefaultRowHeight() : height;
	}

	public void setHeight(short height) {
		this.height = height;
	}

	public float getHeightInPoints() {
		return getHeight() / 20f;
	}

	public void setHeightInPoints(float height) {
		// A negative value restores the sheet's default. Otherwise fractions of a twip are cut:
		// 12.5 pt gives 250.
		this.height = height < 0 ? -1 : (short) (height * 20);
	}

	/** Hidden (zero height). */
	public boolean getZeroHeight() {
		return zeroHeight;
	}

	public void setZeroHeight(boolean zeroHeight) {
		this.zeroHeight = zeroHeight;
	}

	public HSSFCellStyle getRowStyle() {
		return rowStyle;
	}

	public void setRowStyle(HSSFCellStyle style) {
		rowStyle = style;
	}
}
