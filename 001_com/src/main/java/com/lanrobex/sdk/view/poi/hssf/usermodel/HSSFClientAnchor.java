package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A top-level shape's place on the sheet: from (col1, row1) to (col2, row2), each corner offset
 * into its cell by dx (0..1023 of the column's width) and dy (0..255 of the row's height).
 */
public final class HSSFClientAnchor extends HSSFAnchor {

	private short col1;
	private int row1;
	private short col2;
	private int row2;
	/** 0 move and size with cells, 2 move but don't size, 3 neither. */
	private int anchorType;

	/**
	 * The corners are kept as given. Nothing here orders them or clamps dx and dy to their ranges.
	 */
	public HSSFClientAnchor(int dx1, int dy1, int dx2, int dy2, short col1, int row1, short col2, int row2) {
		super(dx1, dy1, dx2, dy2);
		this.col1 = col1;
		this.row1 = row1;
		this.col2 = col2;
		this.row2 = row2;
	}

	public short getCol1() {
		return col1;
	}

	public int getRow1() {
		return row1;
	}

	public short getCol2() {
		return col2;
	}

	public int getRow2() {
		return row2;
	}

	public int getAnchorType() {
		return anchorType;
	}

	/**
	 * The field starts at 0, move and size with cells.
	 */
	public void setAnchorType(int anchorType) {
		this.anchorType = anchorType;
	}
}
