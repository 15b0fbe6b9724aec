package com.lanrobex.sdk.view.poi.ss.usermodel;

/** One cell of a row: its place and its type (the constants of HSSFCell). */
public interface Cell {

	/**
	 * The column within the row; getRowIndex gives the row.
	 */
	int getColumnIndex();

	/**
	 * The row this cell sits in.
	 */
	int getRowIndex();

	int getCellType();
}
