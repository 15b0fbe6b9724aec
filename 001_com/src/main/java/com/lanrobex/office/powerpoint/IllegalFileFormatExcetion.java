/*
 * A checked IOException subtype with an optional message, so any handler catching IOException also
 * catches it.
 */
package com.lanrobex.office.powerpoint;

import java.io.IOException;

public class IllegalFileFormatExcetion extends IOException {	

	private static final long serialVersionUID = 3367600074730617996L;
	
	public IllegalFileFormatExcetion(){}
	
	public IllegalFileFormatExcetion(String msg){
		super(msg);
	}

}
