/*
 * Records the id, author and optional date attributes of a tracked change; CT_TrPr keeps one of
 * these each for ins and del. Child elements are rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * <complexType name="CT_TrackChange">
 * <attribute name="id" type="ST_DecimalNumber" use="required"/>
 * <attribute name="author" type="ST_String" use="required"/>
 * <attribute name="date" type="ST_DateTime"/>
 * </complexType>
 */
public class CT_TrackChange extends ElementRecord {
	public BigInteger id=null;
	public String author=null;
	public Date date=null;

	public CT_TrackChange() {
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// id is parsed through long, so "12" becomes 12; absent or non-numeric text throws
		// NumberFormatException, and an absent author makes new String throw NullPointerException.
		id=BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","id")));
		author=new String(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","author"));
		String tmp=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","date");
		// date is optional and stays null when missing; only present text goes to
		// DateTimeType.parseDateTime.
		if (tmp!=null){
			date=DateTimeType.parseDateTime(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new java.lang.RuntimeException("Element 'CT_TrackChange' sholdn't have child element '"+localName+"'!");
	}

}
