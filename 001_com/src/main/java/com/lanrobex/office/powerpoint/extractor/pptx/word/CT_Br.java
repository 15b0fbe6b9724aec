/*
 * Captures a break element's optional type and clear attributes as strings from the
 * WordprocessingML namespace; each field stays null when its attribute is missing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Br extends ElementRecord {
	// Attributes
	public String type;
	public String clear;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException{
		String temp;
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
		if(temp!=null){
			type = new String(temp);
		}
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "clear");
		if(temp!=null){
			clear = new String(temp);
		}
	}

	// Method to get a handler for setting a member
	@Override
	public ElementRecord getHandlerWithSetMember(String localname){		
		// Any child element is a structural error here, reported as an unchecked RuntimeException
		// that names the child's local name.
		throw new RuntimeException("Element 'CT_Br' sholdn't have child element '" + localname + "'!");
	}
}
