/*
 * Records a time string and an object id for an event, both read from required attributes;
 * children are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_NullEventRecord extends ElementRecord {	
	
	//属性
	public String time;
	public long objId;

	public void setAttributes(Attributes attrs) throws SAXException{
		String tmp = attrs.getValue("","time");
		// A missing time throws NullPointerException.
		this.time = new String(tmp);
		// A missing or non-numeric objId throws NumberFormatException.
		this.objId = Long.parseLong(attrs.getValue("","objId"));
	}

	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		throw new RuntimeException("Element 'CT_NullEventRecord' sholdn't have child element '" + local + "'!");
	}

	public ElementRecord getHandlerWithSetMember(String local) {
		return getHandlerWithSetMember(null, local);
	}
}
