/*
 * Pairs a packed colour value with an optional name that stays null until setName.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class ColorTheme {
	public int color;
	public String colorName;

	public ColorTheme(int col) {
		color = col;
		colorName = null;
	}

	public void setName(String _name) {
		colorName = _name;
	}
}
