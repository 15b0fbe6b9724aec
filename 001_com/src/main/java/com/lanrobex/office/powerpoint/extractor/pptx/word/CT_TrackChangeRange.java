/*
 * Records the attributes of a tracked-change range mark: required id and author, optional date and
 * displacedByCustomXml. Optional attributes stay null when absent, and child elements are
 * rejected.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/*
 * <complexType name="CT_TrackChangeRange">
 * <attribute name="id" type="ST_DecimalNumber" use="required"/>
 * <attribute name="author" type="ST_String" use="required"/>
 * <attribute name="date" type="ST_DateTime" />
 * <attribute name="displacedByCustomXml" type="ST_DisplacedByCustomXml" />
 * </complexType>
 */
public class CT_TrackChangeRange extends ElementRecord {
	public BigInteger id=null;
	public String author=null;
	public Date date=null;
	public String displacedByCustomXml=null;

	public CT_TrackChangeRange() {
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// id goes through Long.parseLong, so "7" gives BigInteger 7; a missing or non-numeric id
		// throws NumberFormatException, and a missing author throws NullPointerException in new
		// String.
		id=BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","id")));
		author=new String(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","author"));
		String tmp=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","date");
		// Only present date text is handed to DateTimeType.parseDateTime.
		if (tmp!=null){
			date=DateTimeType.parseDateTime(tmp);
		}
		tmp=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","displacedByCustomXml");
		if (tmp!=null){
			// Kept as raw text; its allowed values are not checked here.
			displacedByCustomXml=new String(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new java.lang.RuntimeException("Element 'CT_TrackChangeRange' sholdn't have child element '"+localName+"'!");
	}

}
