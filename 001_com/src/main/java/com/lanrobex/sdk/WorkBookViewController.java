package com.lanrobex.sdk;

import android.graphics.Rect;

import java.util.ArrayList;

/**
 * The controller of a spreadsheet view: its sheets, the selected cells' text, scrolling, and the
 * cut of the sheet into printed pages.
 */
public interface WorkBookViewController extends PageViewController {

	ArrayList<String> getSheetsName();

	/**
	 * sheetnum indexes the list that getSheetsName returns.
	 */
	void changeSheet(int sheetnum);

	boolean isSheetHidden(int sheetIndex);

	void scrollBy(int x, int y);

	String getSelectionText();

	InternalCopyListener setInternalCopyListener(InternalCopyListener listener);

	/**
	 * The printed type area's size and the margins decide how the sheet is cut into pages.
	 */
	void setPrintCut(int typeAreaWidth, int typeAreaHeight, Rect margins);
}
