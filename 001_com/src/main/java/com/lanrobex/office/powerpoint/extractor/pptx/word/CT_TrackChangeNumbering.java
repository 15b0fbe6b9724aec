/*
 * Records a tracked numbering change: the required id and author, plus optional date and original
 * attributes, all read from the WordprocessingML namespace. The type has no child elements, so any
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
 * <complexType name="CT_TrackChangeNumbering">
 * <attribute name="id" type="ST_DecimalNumber" use="required"/>
 * <attribute name="author" type="ST_String" use="required"/>
 * <attribute name="date" type="ST_DateTime" />
 * <attribute name="original" type="s:ST_String" />
 * </complexType>
 */
public class CT_TrackChangeNumbering extends ElementRecord {
	public BigInteger id=null;
	public String author=null;
	public Date date=null;
	public String original = null;

	public CT_TrackChangeNumbering() {
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// Both required: a missing id throws NumberFormatException from Long.parseLong, and a
		// missing author throws NullPointerException from new String.
		id=BigInteger.valueOf(Long.parseLong(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","id")));
		author=new String(attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","author"));
		String tmp=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","date");
		// Optional date: left null when absent, parsed by DateTimeType otherwise.
		if (tmp!=null){
			date=DateTimeType.parseDateTime(tmp);
		}
		// tmp is reused for the second optional attribute; original keeps its raw text or stays
		// null.
		tmp=attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main","original");
		if (tmp!=null){
			original = new String(tmp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new java.lang.RuntimeException("Element 'CT_TrackChangeNumbering' sholdn't have child element '"+localName+"'!");
	}

}
