/*
 * Dispatches child elements through a two-level map, namespace internal ID then local name, so
 * children may come in any order and repeat. The map starts empty and is filled through _map.
 */
package com.lanrobex.office.OOXML;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * Picks the child handler by namespace and tag name, whatever the order of the children.
 */
public class OOXMLChoiceHandler extends OOXMLFixedTagHandler {
	public OOXMLChoiceHandler(int nameSpaceID, String aTagName) {
		super(nameSpaceID, aTagName);
	}

	public OOXMLChoiceHandler(String aTagName) {
		super(aTagName);
	}

	protected HashMap<Integer, HashMap<String, OOXMLTagHandler>> _map = new HashMap<Integer, HashMap<String, OOXMLTagHandler>>();

	@Override
	public void handleStartElement(OOXMLParser parser, String namespaceURI, Attributes attributes)
			throws SAXException {
		OOXMLNameSpace ns = parser.getNameSpace(namespaceURI);
		String localName;
		HashMap<String, OOXMLTagHandler> nsmap;
		// A namespace the parser does not know leaves nsmap null, so the child is skipped.
		if (ns == null) {
			localName = namespaceURI;
			nsmap = null;
		} else {
			localName = StripTagName(namespaceURI, ns);
			nsmap = _map.get(ns.m_InternalID);
		}
		// A child is skipped through StartUnknownTag, not rejected, when its namespace has no
		// entry or its name has no handler.
		if (nsmap == null) {
			parser.StartUnknownTag();
		} else {
			OOXMLTagHandler handler = null;
			handler = nsmap.get(localName);
			if (handler == null) {
				parser.StartUnknownTag();
			} else {
				StartAndPushHandler(handler, parser, namespaceURI, attributes);
			}
		}
	}
}
