package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.sdk.view.poi.ss.usermodel.Cell;
import com.lanrobex.sdk.view.poi.ss.util.CellRangeAddress;

/**
 * One cell of a sheet: its type and value (a formula cell keeps its text and its last result),
 * its style, comment and the merged region it lies in.
 */
public class HSSFCell implements Cell {

	public static final int CELL_TYPE_NUMERIC = 0;
	public static final int CELL_TYPE_STRING = 1;
	public static final int CELL_TYPE_FORMULA = 2;
	public static final int CELL_TYPE_BLANK = 3;
	public static final int CELL_TYPE_BOOLEAN = 4;
	public static final int CELL_TYPE_ERROR = 5;

	private final HSSFSheet sheet;
	private final int rowIndex;
	private final int columnIndex;

	/**
	 * A new cell stays blank until a reader sets its type or value.
	 */
	private int cellType = CELL_TYPE_BLANK;
	/** The type of a formula's last result. */
	private int cachedType = CELL_TYPE_NUMERIC;
	private double numericValue;
	private boolean booleanValue;
	private byte errorValue;
	private HSSFRichTextString stringValue;
	private String formula;
	private HSSFCellStyle style;
	private HSSFComment comment;
	private CellRangeAddress merge;

	/**
	 * Package-private, so cells are made only by this package, at a fixed position.
	 */
	HSSFCell(HSSFSheet sheet, int rowIndex, int columnIndex) {
		this.sheet = sheet;
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;
	}

	public HSSFSheet getSheet() {
		return sheet;
	}

	@Override
	public int getRowIndex() {
		return rowIndex;
	}

	@Override
	public int getColumnIndex() {
		return columnIndex;
	}

	@Override
	public int getCellType() {
		return cellType;
	}

	/**
	 * Sets the type as a reader knows it before the value (0 numeric, 1 string, 2 formula,
	 * 3 blank, 4 boolean, 5 error). Leaving the formula type drops the formula.
	 */
	public void setCellType(int type) {
		// Only 0 to 5 are taken; e.g. 6 throws.
		if (type < CELL_TYPE_NUMERIC || type > CELL_TYPE_ERROR) {
			throw new IllegalArgumentException("Illegal cell type: " + type);
		}
		// The stored values stay and can still be read after the type changes.
		if (type != CELL_TYPE_FORMULA) {
			formula = null;
		}
		cellType = type;
	}

	/** The type of a formula cell's last result. */
	public int getCachedFormulaResultType() {
		// Throws for a non-formula cell instead of giving a type.
		if (cellType != CELL_TYPE_FORMULA) {
			throw new IllegalStateException("Only formula cells have cached results");
		}
		return cachedType;
	}

	private void setValueType(int type) {
		// In a formula cell a value is the formula's last result, so the cell stays a formula.
		if (cellType == CELL_TYPE_FORMULA) {
			cachedType = type;
		} else {
			cellType = type;
		}
	}

	public void setCellValue(double value) {
		numericValue = value;
		setValueType(CELL_TYPE_NUMERIC);
	}

	public void setCellValue(boolean value) {
		booleanValue = value;
		setValueType(CELL_TYPE_BOOLEAN);
	}

	public void setCellValue(HSSFRichTextString value) {
		stringValue = value;
		// null text makes the cell, or the formula's result, blank; the getter then gives empty
		// text.
		setValueType(value == null ? CELL_TYPE_BLANK : CELL_TYPE_STRING);
	}

	public void setCellErrorValue(byte errorCode) {
		errorValue = errorCode;
		setValueType(CELL_TYPE_ERROR);
	}

	/** Makes this a formula cell (its last result stays); null makes it blank. */
	public void setCellFormula(String formula) {
		// Blanks the cell even if it held no formula.
		if (formula == null) {
			this.formula = null;
			cellType = CELL_TYPE_BLANK;
			return;
		}
		if (cellType != CELL_TYPE_FORMULA) {
			// Keeps the current value as the formula's last result; a blank cell's result counts
			// as numeric.
			cachedType = cellType == CELL_TYPE_BLANK ? CELL_TYPE_NUMERIC : cellType;
		}
		this.formula = formula;
		cellType = CELL_TYPE_FORMULA;
	}

	public String getCellFormula() {
		return formula;
	}

	/** The formula's text; a formula whose result is an error gives it as the user typed it. */
	public String getCellFormulaOrUserInputIfError() {
		return formula;
	}

	public double getNumericCellValue() {
		return numericValue;
	}

	public boolean getBooleanCellValue() {
		return booleanValue;
	}

	public byte getErrorCellValue() {
		return errorValue;
	}

	/** The text of a string cell (or a formula's text result); other cells give empty text. */
	public HSSFRichTextString getRichStringCellValue() {
		// A new empty text on each call for other cells, so changes to it are not kept.
		return stringValue == null ? new HSSFRichTextString("") : stringValue;
	}

	public HSSFCellStyle getCellStyle() {
		return style;
	}

	public void setCellStyle(HSSFCellStyle style) {
		this.style = style;
	}

	public HSSFComment getCellComment() {
		return comment;
	}

	public void setCellComment(HSSFComment comment) {
		this.comment = comment;
	}

	/** The merged region this cell lies in (set by HSSFSheet.InitMerges), or null. */
	public CellRangeAddress GetMerge() {
		return merge;
	}

	/**
	 * Package-private, so only this package sets the region.
	 */
	void setMerge(CellRangeAddress merge) {
		this.merge = merge;
	}
}
