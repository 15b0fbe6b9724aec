/*
 * Pairs a shape id with a bookmark name, both read from required attributes; children are
 * rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MediaBookmarkTarget extends ElementRecord {	
	
	//属性
	public long spid;
	public String bmkName;

	public void setAttributes(Attributes attrs) throws SAXException{
		// spid must be present and numeric, or Long.parseLong throws NumberFormatException; for
		// example, "12" gives 12L.
		this.spid = Long.parseLong(attrs.getValue("","spid"));
		
		String tmp = attrs.getValue("","bmkName");
		// A missing bmkName makes the String constructor throw NullPointerException.
		this.bmkName = new String(tmp);
	}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'CT_MediaBookmarkTarget' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
