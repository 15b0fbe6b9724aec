/*
 * Reads a leaf element's attributes into typed fields. Numeric attributes go through
 * Long.parseLong into BigInteger, date goes through DateTimeType.parseDateTime, and the rest are
 * kept as strings. Attributes are read in a fixed order, so an exception on one leaves every later
 * field unset. No child elements are accepted.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_MoveBookmark extends ElementRecord {
	public BigInteger id;
	public String displacedByCustomXml;
	public BigInteger colFirst;
	public BigInteger colLast;
	public String name;
	public String author;
	public Date date;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		// id is required and must fit in a long.
		this.id = BigInteger.valueOf(Long.parseLong(value));
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml");
		if(value != null) {
			this.displacedByCustomXml = new String(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colFirst");
		if(value != null) {
			// colFirst and colLast are optional and stay null when absent. Present values are
			// parsed like id, so "0" and "3" give 0 and 3.
			this.colFirst = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colLast");
		if(value != null) {
			this.colLast = BigInteger.valueOf(Long.parseLong(value));
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
		// name and author are both read without null checks, so either one missing throws
		// NullPointerException.
		this.name = new String(value);
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
		this.author = new String(value);
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date");
		// The date text is passed to DateTimeType.parseDateTime without a check here, so that
		// method decides what happens with null or malformed text.
		this.date = DateTimeType.parseDateTime(value);
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_MoveBookmark' sholdn't have child element '" + name + "'!");
	}
}
