/*
 * Reads one boolean attribute, val, and rejects child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DiscardImageEditData extends ElementRecord {	
	
	//属性
	public boolean val;

	public void setAttributes(Attributes attrs) throws SAXException{
		String tmp = attrs.getValue("","val");
		// There is no null check here: parseBoolean(null) is false and null is not "1", so a
		// missing val yields false. "1" or "TRUE" yields true.
		this.val = Boolean.parseBoolean(tmp) || "1".equals(tmp);
	}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'CT_DiscardImageEditData' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
