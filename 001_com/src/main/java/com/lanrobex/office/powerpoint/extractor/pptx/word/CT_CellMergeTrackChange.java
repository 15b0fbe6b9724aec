/*
 * Holds the attributes of a tracked cell-merge change: a numeric id and an author, both required,
 * plus an optional date and two optional merge strings. It accepts no child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CellMergeTrackChange extends ElementRecord {
	// Attributes
	public BigInteger id;
	public String author;
	public Date date;
	public String vMerge;
	public String vMergeOrig;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException{
		String temp;
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		// id has no null check. A missing id makes Long.parseLong throw NumberFormatException, and
		// so does a non-integer or out-of-range value; "12" becomes BigInteger 12.
		id = BigInteger.valueOf(Long.parseLong(temp));
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
		// author is read only after id parses; a missing author throws NullPointerException.
		author = new String(temp);
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date");
		if(temp!=null){
			date = DateTimeType.parseDateTime(temp);
		}
	
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vMerge");
		if(temp!=null){
			vMerge = new String(temp);
		}
		
		temp=attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vMergeOrig");
		if(temp!=null){
			vMergeOrig = new String(temp);
		}
	}

	// Method to get a handler for setting a member
	@Override
	public ElementRecord getHandlerWithSetMember(String localname){		
		throw new RuntimeException("Element 'CT_CellMergeTrackChange' sholdn't have child element '" + localname + "'!");
	}
}
