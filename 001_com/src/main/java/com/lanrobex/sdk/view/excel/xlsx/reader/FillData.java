package com.lanrobex.sdk.view.excel.xlsx.reader;

/** One fill of the styles part: pattern type (0 none, 1 solid, 2.. patterns) and palette colours. */
public class FillData {

	/**
	 * The defaults describe no fill with automatic colours.
	 */
	public short type = 0;
	/** Palette indexes; 64 is the automatic colour. */
	public short foreColor = 64;
	public short backColor = 64;
}
