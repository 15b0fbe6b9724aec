/*
 * Extends SAXException so handler callbacks declared to throw SAXException can raise it directly.
 */
package com.lanrobex.office.OOXML;

import org.xml.sax.SAXException;

public class OOXMLException extends SAXException {

	private static final long serialVersionUID = -5948813961382070875L;

	public OOXMLException() {
		super();
	}

	public OOXMLException(Exception e) {
		super(e);
	}

	public OOXMLException(String arg0, Exception arg1) {
		super(arg0, arg1);
	}

	public OOXMLException(String arg0) {
		super(arg0);
	}

}
