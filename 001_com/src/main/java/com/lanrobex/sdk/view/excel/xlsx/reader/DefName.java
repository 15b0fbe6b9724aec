/*
 * Stores a pair of names, each copied on set or cleared to null, ordered by the first name.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class DefName {

	String name1 = null;
	String name2 = null;

	public DefName() {

	}

	public void setName1(String _name1) {
		name1 = null;
		if (_name1 != null) {
			name1 = new String(_name1);
		}
	}

	public void setName2(String _name2) {
		name2 = null;
		if (_name2 != null) {
			name2 = new String(_name2);
		}
	}

	/**
	 * Compares only name1 with String.compareTo, so name1 must be set on both objects.
	 */
	public int compare(DefName _define) {
		DefName define = _define;
		return name1.compareTo(define.name1);
	}

	public void free() {
		name1 = null;
		name2 = null;
	}

	/**
	 * True only when both names have been set and free has not cleared them since.
	 */
	public boolean validate() {
		if (name1 != null && name2 != null)
			return true;
		else
			return false;
	}

}
