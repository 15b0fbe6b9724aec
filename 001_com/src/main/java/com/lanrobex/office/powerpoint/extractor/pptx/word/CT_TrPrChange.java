/*
 * Records a tracked change to table row properties: setAttributes reads id, author and an optional
 * date, and the single trPr child is built as a CT_TrPrBase held in the trPr field. Any other
 * child name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * <complexType name="CT_TrPrChange">
 * <sequence>
 * <element name="trPr" type="CT_TrPrBase" minOccurs="1" maxOccurs="1">
 * </element>
 * </sequence>
 * <attribute name="id" type="ST_DecimalNumber" use="required"/>
 * <attribute name="author" type="ST_String" use="required"/>
 * <attribute name="date" type="ST_DateTime" />
 * </complexType>
 */
public class CT_TrPrChange extends ElementRecord {
	public CT_TrPrBase trPr=null;//CT_TrPrBase
	public BigInteger id=null;
	public String author=null;
	public Date date=null;

	public CT_TrPrChange() {
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// id and author must both be present: a missing id makes Long.parseLong throw
		// NumberFormatException, and a missing author makes new String throw NullPointerException.
		id=BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","id")));
		author=new String(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","author"));
		String tmp=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","date");
		// date is optional and stays null when the attribute is absent.
		if (tmp!=null){
			date=DateTimeType.parseDateTime(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// The returned record is the one stored in trPr, so whatever is filled into it later shows
		// there; a second trPr replaces the first.
		if ("trPr".equals(localName)){
			trPr=new CT_TrPrBase();
			return trPr;
		}else{
			throw new java.lang.RuntimeException("Element 'CT_TrPrChange' sholdn't have child element '"+localName+"'!");
		}
	}

}
