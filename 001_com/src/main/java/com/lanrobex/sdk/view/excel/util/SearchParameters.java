/*
 * Holds the inputs, position and outcome of a find or replace pass over cells, as public fields
 * that callers set and read directly.
 */
package com.lanrobex.sdk.view.excel.util;

import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFDataFormatter;

public class SearchParameters
{
	public static final int SEARCH_RESULT_NOT_FOUND = 0;
	public static final int SEARCH_RESULT_FOUND = 1;

	public String searchString;
	public String replaceString;
	public boolean caseSensitive;
	public boolean entireCell;
	public int _col;
	public int _row;

	public int foundAtPosition;
	public int replaceCount;
	
	public HSSFDataFormatter _dataFormater;

	public int _searchResult;

	public SearchParameters()
	{

	}

	/**
	 * Both texts are converted with toString, so a null argument throws NullPointerException here.
	 */
	public SearchParameters( CharSequence searchString, CharSequence replaceString,
	                         boolean caseSensitive, boolean entireCell )
	{
		this.searchString = searchString.toString();
		this.replaceString = replaceString.toString();
		this.caseSensitive = caseSensitive;
		this.entireCell = entireCell;
	}

	public boolean lookInFormulas;

	public String lowCaseString;

	/**
	 * The range filters start at -1 until a caller sets them.
	 */
	public int _firstRowFilter = -1;
	public int _lastRowFilter = -1;
	public int _firstCellFilter = -1;
	public int _lastCellFilter = -1;
}
