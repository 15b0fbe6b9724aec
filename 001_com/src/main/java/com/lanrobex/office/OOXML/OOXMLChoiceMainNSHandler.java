package com.lanrobex.office.OOXML;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * Picks the child handler by tag name in the main namespace, whatever the order of the children.
 */
public class OOXMLChoiceMainNSHandler extends OOXMLFixedTagHandler {
	/**
	 * The handler map may stay null, in which case children are ignored without being consumed.
	 */
	public OOXMLChoiceMainNSHandler(String aTagName) {
		super(aTagName);
	}

	protected HashMap<String, OOXMLTagHandler> m_HandlersMap;

	@Override
	public void handleStartElement(OOXMLParser parser, String namespaceURI, Attributes attributes)
			throws SAXException {
		if (m_HandlersMap != null) {
			// Only the main namespace prefix is stripped, so child names are looked up without it.
			String localName = StripTagName(namespaceURI, parser.GetMainNameSpace());
			OOXMLTagHandler handler = null;
			handler = m_HandlersMap.get(localName);
			if (handler == null) {
				parser.StartUnknownTag();
			} else {
				StartAndPushHandler(handler, parser, namespaceURI, attributes);
			}
		}
	}
}
