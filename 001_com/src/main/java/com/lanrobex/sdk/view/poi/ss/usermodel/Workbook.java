package com.lanrobex.sdk.view.poi.ss.usermodel;

/** A workbook: its sheets by index. */
public interface Workbook {

	int getNumberOfSheets();

	/**
	 * sheet is an index below getNumberOfSheets().
	 */
	String getSheetName(int sheet);
}
