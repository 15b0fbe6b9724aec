/*
 * Leaf record that copies the optional source, target, column and variable attributes into string
 * fields, each staying null when absent, and throws a RuntimeException naming the child for any
 * nested element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BindType extends ElementRecord {

	/**
	 *  Attributes
	 */
	public String source;
	public String target;
	public String column;
	public String variable;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String value;
		value = attrs.getValue("", "source");
		if(value != null){
			source = new String(value);
		}
		
		value = attrs.getValue("", "target");
		if(value != null){
			target = new String(value);
		}
		
		value = attrs.getValue("", "column");
		if(value != null){
			column = new String(value);
		}
		
		value = attrs.getValue("", "variable");
		if(value != null){
			variable = new String(value);
		}

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String namespace,String name) {

		throw new RuntimeException("Element 'BindType' sholdn't have child element '" + name + "'!");
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Delegates with a null namespace; since the two-argument form uses its arguments only in
		// the message, every child name fails here too.
		return getHandlerWithSetMember(null, name);
	}


}
