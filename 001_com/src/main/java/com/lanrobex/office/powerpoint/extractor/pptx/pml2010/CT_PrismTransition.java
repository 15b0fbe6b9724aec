/*
 * Reads a direction string and two boolean flags for a transition element, each with a default
 * that is used when its attribute is absent; children are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PrismTransition extends ElementRecord {	
	
	//属性
	public String dir = "l";
	public boolean isContent = false;
	public boolean isInverted = false;

	public void setAttributes(Attributes attrs) throws SAXException{
		String tmp = attrs.getValue("","dir");
		if(tmp != null) {this.dir = new String(tmp);}
		
		tmp = attrs.getValue("","isContent");
		// "1" or "true" in any case gives true; for example, isContent="1" is true and
		// isContent="0" is false.
		if(tmp != null) {this.isContent = Boolean.parseBoolean(tmp) || "1".equals(tmp);}
		
		tmp = attrs.getValue("","isInverted");
		// Each flag is read on its own, so isInverted can be set without isContent.
		if(tmp != null) {this.isInverted = Boolean.parseBoolean(tmp) || "1".equals(tmp);}
	}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'CT_PrismTransition' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
