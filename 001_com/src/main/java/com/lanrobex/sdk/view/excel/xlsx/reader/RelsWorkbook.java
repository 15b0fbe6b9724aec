/*
 * Holds one relationship: its id, and its target resolved against a base path. cmp orders
 * relationships by id string.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class RelsWorkbook {
	public String 		id = null;
	public String 		ref = null;
	
	public int cmp(RelsWorkbook item)
	{
		return id.compareTo(item.id);
	}

	public void setId(String apId){
		id = null;
		if(apId != null)
			id = new String(apId);
	}

	public void setRef(String apRef,String basePath){
		ref = PathMethod.getAllPath(apRef,basePath);
	}
}
