/*
 * Reads six required double attributes, l, r, t, b, header and footer, into fields of the same
 * names; the element takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PageMargins extends ElementRecord{

	public double l,r,t,b,header,footer;

	@Override
	public void setAttributes(Attributes Attributes) throws SAXException {
		// Every attribute is required: a missing one passes null to Double.parseDouble, which
		// throws NullPointerException, and any fields read before it keep their new values.
		l = Double.parseDouble(Attributes.getValue("", "l"));
		r = Double.parseDouble(Attributes.getValue("", "r"));
		t = Double.parseDouble(Attributes.getValue("", "t"));
		b = Double.parseDouble(Attributes.getValue("", "b"));
		header = Double.parseDouble(Attributes.getValue("", "header"));
		footer = Double.parseDouble(Attributes.getValue("", "footer"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_PageMargins' sholdn't have child element '"+name+"'!");
	}

}
