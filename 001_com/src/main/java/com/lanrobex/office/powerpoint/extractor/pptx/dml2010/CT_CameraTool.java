/*
 * Holds a camera-tool element with two optional attributes and no allowed children. Both
 * getHandlerWithSetMember overloads end in the namespace-aware one, which always throws
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CameraTool extends ElementRecord {
	public String cellRange;
	/**
	 * Keeps "0" when the spid attribute is absent; cellRange stays null in that case.
	 */
	public String spid = "0";

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String val;
		// The empty namespace URI selects unqualified attributes, which is how plain attributes
		// are reported through the SAX Attributes interface.
		val = attributes.getValue("", "cellRange");
		if (val != null)
			cellRange = new String(val);
		val = attributes.getValue("", "spid");
		if (val != null)
			spid = new String(val);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String name) {
		throw new RuntimeException("Element 'CT_CameraTool' sholdn't have child element '" + name + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Forwards to the two-argument form with a null namespace URI.
		return getHandlerWithSetMember(null, name);
	}
}
