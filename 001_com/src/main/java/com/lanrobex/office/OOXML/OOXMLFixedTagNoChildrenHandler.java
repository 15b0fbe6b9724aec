/*
 * Handler for a fixed tag that allows no child elements.
 */
package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OOXMLFixedTagNoChildrenHandler extends OOXMLFixedTagHandler {
	public OOXMLFixedTagNoChildrenHandler(int nameSpaceID, String aTagName) {
		super(nameSpaceID, aTagName);
	}

	public OOXMLFixedTagNoChildrenHandler(String aTagName) {
		super(aTagName);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String namespaceURI, Attributes attributes)
			throws SAXException {
		// Any child element start fails, so a matched element must contain no child elements.
		throw new OOXMLException();
	}
}
