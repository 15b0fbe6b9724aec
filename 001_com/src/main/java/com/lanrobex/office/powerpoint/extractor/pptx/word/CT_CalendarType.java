/*
 * Records the optional val attribute of a calendar type element as a string, leaving it null when
 * absent, and refuses any child element with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CalendarType extends ElementRecord {
	// Attributes
	public String val;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException{
		String temp;
	
		// getValue with a namespace URI matches only attributes in that namespace, so an
		// unprefixed val is not found.
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if(temp!=null){
			val = new String(temp);
		}
	}
	
	// Method to get a handler for setting a member
	@Override
	public ElementRecord getHandlerWithSetMember(String localname){		
		throw new RuntimeException("Element 'CT_CalendarType' sholdn't have child element '" + localname + "'!");
	}
}
