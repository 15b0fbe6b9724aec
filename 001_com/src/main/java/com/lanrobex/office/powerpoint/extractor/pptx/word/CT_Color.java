/*
 * Reads a color element's required val and its optional theme color, tint and shade attributes. It
 * is a leaf and throws on any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Color extends ElementRecord {
	// Attributes
	public String val; 
	public String themeColor;
	public byte[] themeTint;
	public byte[] themeShade;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException{
		String temp;
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// val is unchecked, so a missing val throws NullPointerException and the theme attributes
		// are never read.
		val = new String(temp);
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor");
		if(temp!=null){
			themeColor = new String(temp);
		}

		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint");
		if(temp!=null){
			// themeTint and themeShade keep the attribute text as bytes in the platform default
			// charset; no numeric conversion is done.
			themeTint = new String(temp).getBytes();
		}
		
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade");
		if(temp!=null){
			themeShade = new String(temp).getBytes();
		}
	}

	// Method to get a handler for setting a member
	@Override
	public ElementRecord getHandlerWithSetMember(String localname){		
		throw new RuntimeException("Element 'CT_Color' sholdn't have child element '" + localname + "'!");
	}
}
