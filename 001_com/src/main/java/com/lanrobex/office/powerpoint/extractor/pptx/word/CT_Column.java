/*
 * Reads one column definition's width and spacing attributes as optional BigIntegers and accepts
 * no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Column extends ElementRecord {
	// Attributes 
	public BigInteger w2;	// map to "w"
	public BigInteger space;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException{
		String temp;
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w");
		if(temp!=null){
			// Values pass through Long.parseLong, so "720" becomes BigInteger 720, while decimals,
			// units or numbers beyond long range throw NumberFormatException. Absent attributes
			// leave w2 or space null.
			w2 = BigInteger.valueOf(Long.parseLong(temp));
		}
		
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "space");
		if(temp!=null){
			space = BigInteger.valueOf(Long.parseLong(temp));
		}
	}

	// Method to get a handler for setting a member
	@Override
	public ElementRecord getHandlerWithSetMember(String localname){		
		throw new RuntimeException("Element 'CT_Column' sholdn't have child element '" + localname + "'!");
	}
}
