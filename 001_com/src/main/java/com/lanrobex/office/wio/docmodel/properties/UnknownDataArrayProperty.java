/*
 * Array of UnknownDataElement entries that can be searched by data type.
 */
package com.lanrobex.office.wio.docmodel.properties;

import java.util.ArrayList;

public class UnknownDataArrayProperty extends ArrayProperty {
	//  this is a list of unknown data elements

	private static final long serialVersionUID = 7268197122146091553L;

	public UnknownDataArrayProperty(ArrayList elements) {
		super(elements);
	}
	
	/**
	 * Scans in order and returns the first element whose type matches, or null when the array is
	 * empty or nothing matches. Each element is cast, so the array must hold only
	 * UnknownDataElement.
	 */
	public UnknownDataElement getUnknownElement(int dataType)
	{
		UnknownDataElement ret = null;
		
		for(int i=0;i<size();i++)
		{
			ret = (UnknownDataElement) getElement(i);
			if (ret._dataType == dataType) {
				break;
			}
			ret = null;
		}

		return ret;
	}



}
