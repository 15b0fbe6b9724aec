/*
 * Holds fade-in and fade-out values as text, each defaulting to "0" when its attribute is absent;
 * children are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MediaFade extends ElementRecord {	
	
	//属性
	public String in = "0";
	public String out = "0";

	public void setAttributes(Attributes attrs) throws SAXException{
		String tmp = attrs.getValue("","in");
		if(tmp != null) {this.in = new String(tmp);}
		
		tmp = attrs.getValue("","out");
		if(tmp != null) {this.out = new String(tmp);}
	}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'CT_MediaFade' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
