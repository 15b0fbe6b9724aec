package com.lanrobex.sdk.view.excel.xlsx.reader;

/** The kinds of the workbook part's relationships the reader follows. */
public enum WorkbookRelsType {
	/**
	 * EOther takes every relationship type not listed before it.
	 */
	EStyles, ESStrings, ETheme, EOther
}
