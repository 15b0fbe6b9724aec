/*
 * Adds department and group fields to ConvSearch; the constructor fills the base fields, blanks
 * vNumber and sameGroup, zeroes showDepartPosition and leaves departmentRenderNames null.
 */
package com.welravio.rcs.business.model;

import java.util.List;

public class ConvErpSearch extends ConvSearch {

	public String vNumber;
	public String sameGroup;
	public int showDepartPosition;
	public List<List<String>> departmentRenderNames;

	public ConvErpSearch(int type, String address, String body, int boxType,
			int count, long date) {
		super(type, address, body, boxType, count, date);
		vNumber = "";
		sameGroup = "";
		showDepartPosition = 0;
	}

}
