/*
 * Sequence entry that matches any name present in a map of handlers, within the namespace given by
 * the ID.
 */
package com.lanrobex.office.OOXML;

import static com.lanrobex.office.OOXML.OOXMLTagHandler.StripTagName;

import java.util.HashMap;

public class OOXMLChoiceSequenceDescriptor extends OOXMLSequenceDescriptor {

	public OOXMLChoiceSequenceDescriptor(int namespaceID, HashMap<String, OOXMLTagHandler> map) {
		super(namespaceID, null, null);
		_map = map;
	}

	public OOXMLChoiceSequenceDescriptor(int namespaceID, HashMap<String, OOXMLTagHandler> map, boolean minOccurs) {
		super(namespaceID, null, null, minOccurs);
		_map = map;
	}

	protected HashMap<String, OOXMLTagHandler> _map;

	@Override
	public boolean checkTag(String namespaceURI, OOXMLParser parser, OOXMLTagHandler[] resHandler) {
		// The name is stripped against the namespace of nameSpaceID before lookup, so map keys are
		// plain names.
		namespaceURI = StripTagName(namespaceURI, parser.GetNameSpaceByID(nameSpaceID));
		// resHandler is an out parameter: slot 0 receives the matched handler or null, so the
		// array needs at least one element.
		boolean found = _map.containsKey(namespaceURI);
		if (found) {
			resHandler[0] = _map.get(namespaceURI);
		} else {
			resHandler[0] = null;
		}
		return found;
	}
}
