package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** Takes the child elements of an OOXMLAdvancedTagHandler while it is installed. */
public interface IStartElementHandler {
	/**
	 * name is the raw tag name, prefix included, as the parser saw it.
	 */
	void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException;
}
