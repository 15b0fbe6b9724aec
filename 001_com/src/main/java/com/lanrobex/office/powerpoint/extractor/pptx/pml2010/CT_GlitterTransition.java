/*
 * Records the direction and pattern strings for a transition element; each keeps its default when
 * its attribute is absent, and children are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GlitterTransition extends ElementRecord {	
	
	//属性
	public String dir = "l";
	public String pattern = "diamond";

	public void setAttributes(Attributes attrs) throws SAXException{
		String tmp = attrs.getValue("","dir");
		if(tmp != null) {this.dir = new String(tmp);}
		
		tmp = attrs.getValue("","pattern");
		if(tmp != null) {this.pattern = new String(tmp);}
	}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'CT_GlitterTransition' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
