/*
 * Reads a caption definition's attributes into public fields. name is required, and the rest are
 * optional strings except heading, which is parsed as an integer. The element has no children, so
 * any child triggers a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Caption extends ElementRecord {
	// Attributes
	public String name;
	public String pos;
	public String chapNum;
	public BigInteger heading;
	public String noLabel;
	public String numFmt;
	public String sep;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException{
		String temp;
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
		// There is no null check, so a caption without name fails here with NullPointerException
		// before any optional attribute is read.
		name = new String(temp);
		
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pos");
		if(temp!=null){
			pos = new String(temp);
		}
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "chapNum");
		if(temp!=null){
			chapNum = new String(temp);
		}

		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "heading");
		if(temp!=null){
			// heading must be a decimal integer in long range. "1" yields BigInteger 1, and a
			// non-numeric value throws NumberFormatException out of setAttributes.
			heading = BigInteger.valueOf(Long.parseLong(temp));
		}

		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "noLabel");
		if(temp!=null){
			noLabel = new String(temp);
		}
		
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numFmt");
		if(temp!=null){
			numFmt = new String(temp);
		}
		
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sep");
		if(temp!=null){
			sep = new String(temp);
		}
	}
	
	// Method to get a handler for setting a member
	@Override
	public ElementRecord getHandlerWithSetMember(String localname){		
		throw new RuntimeException("Element 'CT_Caption' sholdn't have child element '" + localname + "'!");
	}
}
