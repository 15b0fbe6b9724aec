/*
 * Lists three spreadsheet formats, each with a numeric code and a file extension chosen from that
 * code.
 */
package com.lanrobex.sdk.view.excel.util;

public enum FileType {
	XLS	(1),
	XLSX(2),
	CSV (3);

	private int _value;

	FileType(int value){
		_value = value;
	}

	public int getTypeValue(){
		return _value;
	}

	public String getExtension(){
		String extension = null;

		switch (_value) {
		case 1:
			extension = ".xls";
			break;

		case 2:
			extension = ".xlsx";
			break;

		case 3:
			extension = ".csv";
			break;

		default:
			extension = ".xlsx";//default format
			break;
		}

		return extension;
	}
}
