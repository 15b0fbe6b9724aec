/*
 * Record whose setAttributes keeps only the xml:id attribute, read from the XML namespace rather
 * than the empty one, and whose child lookups reject every child with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AffineType extends ElementRecord{
	
	/**
	 * attributes
	 */
	public String id;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String value;
		value = attrs.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if(value != null){
			id = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String namespace,String name) {

		throw new RuntimeException("Element 'AffineType' sholdn't have child element '" + name + "'!");
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// The one-argument form passes a null namespace, but the result is the same exception
		// either way, since the name is used only in the message.
		return getHandlerWithSetMember(null, name);
	}

}
