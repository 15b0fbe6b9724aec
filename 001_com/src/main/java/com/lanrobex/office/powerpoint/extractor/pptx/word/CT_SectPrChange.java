/*
 * Records one tracked change to section properties. Its attributes give the change id, the author
 * and an optional timestamp, and its only allowed child, sectPr, is parsed into a CT_SectPrBase
 * holding the prior properties.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SectPrChange extends ElementRecord {

	public CT_SectPrBase sectPr;

	public BigInteger id;

	public String author;

	public Date date;

	@Override
	public void setAttributes(Attributes atts) throws SAXException {
		// id and author are required. An absent id makes Long.parseLong throw
		// NumberFormatException, as does text beyond the long range such as 9223372036854775808.
		// An absent author makes new String throw NullPointerException.
		id = BigInteger.valueOf(Long.parseLong(atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id")));
		String val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
		author = new String(val);

		// date is optional; its text is converted by DateTimeType.parseDateTime and the field
		// stays null when the attribute is absent.
		val = atts.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date");
		if (val != null) {
			date = DateTimeType.parseDateTime(val);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("sectPr".equals(name)) {
			sectPr = new CT_SectPrBase();
			return sectPr;
		} else
			throw new RuntimeException("Element 'CT_SectPrChange' sholdn't have child element '" + name + "'!");
	}

}
