/*
 * Reads an optional dir attribute for a transition element and rejects children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_LeftRightDirectionTransition extends ElementRecord {	
	
	//属性
	public String dir;

	public void setAttributes(Attributes attrs) throws SAXException{
		String tmp = attrs.getValue("","dir");
		// The value is stored as given, without being checked against any set of directions.
		if(tmp != null) {this.dir = new String(tmp);}
	}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'CT_LeftRightDirectionTransition' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
