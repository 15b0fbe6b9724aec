/*
 * Leaf record for one named brush setting: it stores the name and value attributes, the latter in
 * value2, plus optional units, and refuses child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BrushPropertyType extends ElementRecord {
	
	/**
	 * attributes
	 */
	public String name;
	public String value2;
	public String units;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String value;
		value = attrs.getValue("", "name");
		// name and value are copied without a null check, so a missing name or value attribute
		// makes new String throw NullPointerException; only units is optional.
		name = new String(value);
		value = attrs.getValue("", "value");
		value2 = new String(value);
		value = attrs.getValue("", "units");
		if(value != null){
			units = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String namespace,String name) {

		throw new RuntimeException("Element 'BrushPropertyType' sholdn't have child element '" + name + "'!");
	}
	

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}

}
