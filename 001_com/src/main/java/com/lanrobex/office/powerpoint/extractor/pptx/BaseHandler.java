/*
 * Adapts SAX start-element events for subclass handlers. startElement stores the parser's
 * attributes in a PPT2007AttributeFixHandler and calls startElementImpl with a proxy whose calls
 * go through that handler. It then clears the stored attributes, so the proxy is meant to be used
 * only inside startElementImpl.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import com.lanrobex.office.powerpoint.extract.PPT2007AttributeFixHandler;

import java.lang.reflect.Proxy;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseHandler extends DefaultHandler {
	private PPT2007AttributeFixHandler fixHandler;
	private Attributes attributes;

	protected Stack<ElementRecord> handlers;
	protected ElementRecord root;

	public ElementRecord getRoot() {
		return root;
	}

	public BaseHandler() {
		this.fixHandler = new PPT2007AttributeFixHandler();
		// Proxy that forwards to the attributes currently held by fixHandler
		this.attributes = (Attributes) Proxy.newProxyInstance(
				Attributes.class.getClassLoader(), new Class[] { Attributes.class }, fixHandler);
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		try {
			fixHandler.setAttributes(attributes);
			startElementImpl(uri, localName, qName, this.attributes);
		} finally {
			// Runs even when startElementImpl throws, so no element's attributes stay reachable
			// through the shared proxy afterwards.
			fixHandler.setAttributes(null);
		}
	}

	protected abstract void startElementImpl(String uri, String localName,
			String qName, Attributes attributes) throws SAXException;

}
