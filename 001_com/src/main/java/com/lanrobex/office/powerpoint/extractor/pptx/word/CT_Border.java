/*
 * Holds one WordprocessingML border element's attributes, read from SAX Attributes in the
 * WordprocessingML main namespace and turned into strings, byte arrays or BigIntegers. The element
 * is a leaf: it takes attributes only and rejects every child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Border extends ElementRecord {
	// Attributes
	public String val;
	public String color;
	public String themeColor;
	public byte[] themeTint;
	public byte[] themeShade;
	public BigInteger sz;
	public BigInteger space;
	public String shadow;
	public String frame;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException{
		String temp;
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		// val is read without a null check, so it is required: if the attribute is absent, new
		// String(null) throws NullPointerException and the fields after it stay unset.
		val = new String(temp);
		
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "color");
		if(temp!=null){
			color = new String(temp);
		}
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeColor");
		if(temp!=null){
			themeColor = new String(temp);
		}

		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeTint");
		if(temp!=null){
			// The tint text is kept as its characters' bytes in the platform default charset, not
			// as a decoded number.
			themeTint = new String(temp).getBytes();
		}

		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "themeShade");
		if(temp!=null){
			themeShade = new String(temp).getBytes();
		}

		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sz");
		if(temp!=null){
			// Parsed through long, so the value must be a decimal integer within long range; for
			// example "4" becomes BigInteger 4, while "4.5" throws NumberFormatException.
			sz = BigInteger.valueOf(Long.parseLong(temp));
		}
		
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space");
		if(temp!=null){
			space = BigInteger.valueOf(Long.parseLong(temp));
		}
		
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "shadow");
		if(temp!=null){
			shadow = new String(temp);
		}
		
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "frame");
		if(temp!=null){
			frame = new String(temp);
		}
	}
	
	// Method to get a handler for setting a member
	@Override
	public ElementRecord getHandlerWithSetMember(String localname){		
		throw new RuntimeException("Element 'CT_Border' sholdn't have child element '" + localname + "'!");
	}
}
