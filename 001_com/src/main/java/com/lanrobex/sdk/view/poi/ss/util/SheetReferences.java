package com.lanrobex.sdk.view.poi.ss.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Used to keep track of References to sheets.
 * <p>
 * Provides a one way mapping from int identifiers to a sheet references.
 * </p>
 */

public class SheetReferences {
	/**
	 * Keys are boxed sheet numbers, values are sheet names; a later add for the same number
	 * replaces the earlier name.
	 */
	Map map=new HashMap(5);
	
	/**
	 * Add the name of a sheet at a given index, replacing any name already
	 * stored for that index.
	 * @param sheetName  name of the sheet
	 * @param number numeric identifier for sheet
	 */
	public void addSheetReference(String sheetName, int number) {
		map.put(number,sheetName);
	}

	
	/**
	 * Returns null when no name was added for this number.
	 */
	public String getSheetName(int number) {
		return (String)map.get(number);
	}

	
}
