package com.lanrobex.office.wio.docmodel.properties;

import java.util.ArrayList;

/** Contains properties of the set of columns **/
public class ColumnsProperty extends ArrayProperty<ColumnElement> 
{
	private static final long serialVersionUID = -7433801310146805961L;

	public ColumnsProperty(ArrayList<ColumnElement> elements) 
	{
		super(elements);
	}

}
