/*
 * Holds one trace point's t text and its x and y coordinates, all taken from required attributes;
 * children are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LaserTracePoint extends ElementRecord {	
	
	//属性
	public String t;
	public long x;
	public long y;

	public void setAttributes(Attributes attrs) throws SAXException{
		String tmp = attrs.getValue("","t");
		// A missing t makes the String constructor throw NullPointerException.
		this.t = new String(tmp);
		// x and y must be present and fit in a long, or Long.parseLong throws
		// NumberFormatException; for example, "-5" parses to -5.
		this.x = Long.parseLong(attrs.getValue("","x"));
		this.y = Long.parseLong(attrs.getValue("","y"));
	}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'CT_LaserTracePoint' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
