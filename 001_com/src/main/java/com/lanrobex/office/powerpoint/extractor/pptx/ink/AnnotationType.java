/*
 * Text-bearing record: setAttributes keeps the optional type and encoding attributes, setValue
 * gathers the text passed to it, and both child lookups throw, so the element may hold text but no
 * nested elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AnnotationType  extends ElementRecord   implements BaseType{

	/**
	 *  attributes.
	 */
	public String type;
	public String encoding;
	
	/**
	 *  value
	 */
	public String value;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// This local variable shadows the value field, so the assignments below touch only the
		// attribute being read, never the stored text.
		String value;
		value = attrs.getValue("", "type");
		if(value != null){
			type = new String(value);
		}
		
		value = attrs.getValue("", "encoding");
		if(value != null){
			encoding = new String(value);
		}

	}
	
	@Override
	public void setValue(String value){
		// Appends rather than replaces: calls with "ab" then "cd" leave "abcd", and the first call
		// simply stores its argument.
		this.value = (this.value!=null)?(this.value+value):value;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String namespace,String name) {

		throw new RuntimeException("Element 'AnnotationType' sholdn't have child element '" + name + "'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		return getHandlerWithSetMember(null, name);
	}


}
