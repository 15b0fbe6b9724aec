package com.lanrobex.office.OOXML;

import org.xml.sax.SAXException;

/** Takes the end tags seen by an OOXMLAdvancedTagHandler while it is installed. */
public interface IEndElementHandler {
	/**
	 * name is the raw tag name, prefix included; use StripTagName to compare it.
	 */
	void handleEndElement(OOXMLParser parser, String name) throws SAXException;
}
