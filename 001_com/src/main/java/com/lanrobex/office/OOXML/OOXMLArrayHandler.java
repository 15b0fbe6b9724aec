/*
 * Handles a container whose children must all be one kind of element, starting the same child
 * handler instance for each of them.
 */
package com.lanrobex.office.OOXML;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 不断调用同一个hander来handler
 */
public class OOXMLArrayHandler extends OOXMLFixedTagHandler {
	public OOXMLArrayHandler(String aTagName, OOXMLTagHandler handler) {
		super(aTagName);
		_ArrayElementHandler = handler;
	}

	protected OOXMLTagHandler _ArrayElementHandler;

	@Override
	public void handleStartElement(OOXMLParser parser, String namespaceURI, Attributes attributes)
			throws SAXException {
		// Any child that the element handler's checkTag rejects stops parsing with OOXMLException.
		if (_ArrayElementHandler.checkTag(namespaceURI, parser)) {
			StartAndPushHandler(_ArrayElementHandler, parser, namespaceURI, attributes);
		} else {
			throw new OOXMLException();
		}
	}
}
