/*
 * Stores a bookmark's name and time text from optional attributes and rejects children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MediaBookmark extends ElementRecord {	
	
	//属性
	public String name;
	public String time;

	public void setAttributes(Attributes attrs) throws SAXException{
		String tmp = attrs.getValue("","name");
		if(tmp != null) { this.name = new String(tmp);}
		tmp = attrs.getValue("","time");
		if(tmp != null) { this.time = new String(tmp); }
	}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'CT_MediaBookmark' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
