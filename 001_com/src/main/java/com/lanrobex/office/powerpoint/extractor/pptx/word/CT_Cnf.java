/*
 * Keeps the val attribute of a cnf element as raw text and throws RuntimeException if the element
 * has any child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Cnf extends ElementRecord {
	// Attributes
	public String val;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException{
		String temp;
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// val is mandatory here: without it, new String(null) throws NullPointerException during
		// setAttributes.
		val = new String(temp);
	}
	
	// Method to get a handler for setting a member
	@Override
	public ElementRecord getHandlerWithSetMember(String localname){		
		throw new RuntimeException("Element 'CT_Cnf' sholdn't have child element '" + localname + "'!");
	}
}
