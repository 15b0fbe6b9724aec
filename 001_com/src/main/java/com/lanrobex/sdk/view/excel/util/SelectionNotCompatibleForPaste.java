package com.lanrobex.sdk.view.excel.util;

/** A paste into a selection of whole rows or columns that the selection mode does not allow. */
public class SelectionNotCompatibleForPaste extends RuntimeException {

	/**
	 * Unchecked, so callers of paste need not declare it.
	 */
	public SelectionNotCompatibleForPaste() {
		super("The selection is not compatible for paste");
	}
}
