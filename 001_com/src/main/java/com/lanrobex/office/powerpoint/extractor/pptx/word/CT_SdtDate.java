/*
 * Holds the date settings of a content control: the fullDate attribute parsed into a Date, plus
 * four optional child settings, each kept in its own field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtDate extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// Looked up by namespace URI and local name, so an attribute without the WordprocessingML
		// namespace is not found and fullDate stays null.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fullDate");
		if (value != null) {
			fullDate = DateTimeType.parseDateTime(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// Each child kind has one field, so a repeated child replaces the earlier record and an
		// absent one leaves its field null.
		if ("dateFormat".equals(localName)) {
			dateFormat = new CT_String();
			return dateFormat;
		} else if ("lid".equals(localName)) {
			lid = new CT_Lang();
			return lid;
		} else if ("storeMappedDataAs".equals(localName)) {
			storeMappedDataAs = new CT_SdtDateMappingType();
			return storeMappedDataAs;
		} else if ("calendar".equals(localName)) {
			calendar = new CT_CalendarType();
			return calendar;
		} else {
			throw new RuntimeException("Element 'CT_SdtDate' sholdn't have child element '" + localName + "'!");
		}
	}

	public CT_String dateFormat;
	public CT_Lang lid;
	public CT_SdtDateMappingType storeMappedDataAs;
	public CT_CalendarType calendar;
	public Date fullDate;

}
