/*
 * Stores the required val attribute of a character spacing element as a string, without parsing
 * it, and rejects any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CharacterSpacing extends ElementRecord {
	// Attributes
	public String val;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException{
		String temp;
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// The element must carry val, since a missing one makes new String(null) throw
		// NullPointerException.
		val = new String(temp);
	}
	
	// Method to get a handler for setting a member
	@Override
	public ElementRecord getHandlerWithSetMember(String localname){		
		throw new RuntimeException("Element 'CT_CharacterSpacing' sholdn't have child element '" + localname + "'!");
	}
}
