/*
 * Holds a single public static mutable int, id, starting at zero.
 */
package com.lanrobex.office.wio.convert.docx.writers;

public class DocxIdWrite {

	
	public static int id=0;
	
}
