package com.lanrobex.sdk.view.poi.ss.usermodel;

import java.util.Iterator;

/** One row of a sheet: its index and its defined cells, in column order. */
public interface Row {

	int getRowNum();

	/**
	 * Only defined cells are given, so there can be gaps between columns.
	 */
	Iterator<Cell> cellIterator();
}
