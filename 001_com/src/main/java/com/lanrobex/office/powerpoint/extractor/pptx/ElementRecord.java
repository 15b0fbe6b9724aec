/*
 * Base class for the records that the handlers build and stack while parsing. The namespace-aware
 * child lookup ignores uri and delegates to the name-only lookup unless a subclass overrides it.
 * uriEqual treats two nulls as equal.
 */
package com.lanrobex.office.powerpoint.extractor.pptx;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class ElementRecord implements Serializable {
	private static final long serialVersionUID = -5815789847334650283L;

	public abstract void setAttributes(Attributes attributes) throws SAXException;

	public ElementRecord getHandlerWithSetMember(String uri, String localName) {
		return getHandlerWithSetMember(localName);
	}

	public abstract ElementRecord getHandlerWithSetMember(String name);

	protected boolean uriEqual(String first, String second) {
		return first == null ? second == null : first.equals(second);
	}
}
