package com.lanrobex.sdk.view.excel.xlsx.reader;

/**
 * One xf of the styles part (cellXfs or cellStyleXfs): the ids of its font, fill, border and
 * number format (-1 when absent), which of them apply, its alignment and its parent style xf.
 */
public class StyleXF {

	public int fontId = -1;
	public int fillId = -1;
	public int borderId = -1;
	public int numFmtId = -1;
	/**
	 * The parent style xf's index; -1 when the xf names none.
	 */
	public int xfId = -1;

	public boolean applyFont;
	public boolean applyFill;
	public boolean applyBorder;
	public boolean applyNumber;
	/**
	 * Read with applyAlignmentFound, so an absent attribute can be told from an explicit false.
	 */
	public boolean applyAlignment;
	/** The xf said applyAlignment itself (either way). */
	public boolean applyAlignmentFound;
	public boolean quotePrefix;

	/** 0 general, 1 left, 2 center, 3 right, 4 fill, 5 justify, 6 center across, 7 distributed. */
	public int alignment = 0;
	/** 0 top, 1 center, 2 bottom, 3 justify. */
	public int alignmentV = 2;
	public boolean wrap;
}
