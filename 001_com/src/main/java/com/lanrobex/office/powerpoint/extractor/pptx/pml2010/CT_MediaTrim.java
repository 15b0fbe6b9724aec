/*
 * Holds the start and end trim values as raw text, each "0" unless an attribute supplies one;
 * children are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MediaTrim extends ElementRecord {	
	
	//属性
	public String st = "0";
	public String end = "0";

	public void setAttributes(Attributes attrs) throws SAXException{
		String tmp = attrs.getValue("","st");
		if(tmp != null) {this.st = new String(tmp);}
		
		tmp = attrs.getValue("","end");
		if(tmp != null) {this.end = new String(tmp);}
	}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'CT_MediaTrim' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
