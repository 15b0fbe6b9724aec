/*
 * Records the time, object id and seek text for a seek event. All three attributes are read in
 * order without null checks, and child elements are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MediaSeekEventRecord extends ElementRecord {	
	
	//属性
	public String time;
	public long objId;
	public String seek;

	public void setAttributes(Attributes attrs) throws SAXException{
		String tmp = attrs.getValue("","time");
		// A missing time throws NullPointerException here, before objId and seek are read.
		this.time = new String(tmp);
		
		// A missing or non-numeric objId throws NumberFormatException.
		this.objId = Long.parseLong(attrs.getValue("","objId"));
		
		tmp = attrs.getValue("","seek");
		// A missing seek throws NullPointerException after time and objId are already set.
		this.seek = new String(tmp);
	}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'CT_MediaSeekEventRecord' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
