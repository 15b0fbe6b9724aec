/*
 * Leaf record that takes four attribute values from the WordprocessingML main namespace and has no
 * child elements; any child makes getHandlerWithSetMember throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ReadingModeInkLockDown extends ElementRecord{
public String actualPg;
public BigInteger width;
public BigInteger h;
public BigInteger fontSz;

@Override
public ElementRecord getHandlerWithSetMember(String uri) {
	throw new RuntimeException("Element 'CT_ReadingModeInkLockDown' sholdn't have child element '"+uri+"'!");
}

@Override
public void setAttributes(Attributes attrs) throws SAXException {
	String value=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "actualPg");
	this.actualPg=new String(value);
	
	// The attribute named w fills width. Each number is parsed as a long and then wrapped, so
	// "1440" becomes BigInteger 1440. A missing, non-numeric or out-of-long-range value throws
	// NumberFormatException.
	BigInteger dec1=BigInteger.valueOf(Long.parseLong(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w")));
	this.width=dec1;
	
	BigInteger dec2=BigInteger.valueOf(Long.parseLong(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "h")));
	this.h=dec2;
	
	BigInteger dec3=BigInteger.valueOf(Long.parseLong(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fontSz")));
	this.fontSz=dec3;
}
}
