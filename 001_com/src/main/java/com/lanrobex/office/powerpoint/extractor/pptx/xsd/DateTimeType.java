package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.BaseType;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

//<simpleType name="dateTimeType"/>
public class DateTimeType extends ElementRecord implements BaseType {

	/**
	 * Text ending in 'Z' is read as seconds only, with the 'Z' cut off; any other text must carry
	 * milliseconds. Text ending in 'Z' is read as UTC and any other text uses the default time
	 * zone, so "2020-01-02T03:04:05Z" maps to 03:04:05 UTC.
	 */
	public static Date parseDateTime(String dateTimeString) {
		final DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		final DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		format2.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			Date d;
			if (dateTimeString.endsWith("Z")) {
				// Only a single trailing 'Z' is expected, so the last 'Z' is where the text is
				// cut.
				int z=dateTimeString.lastIndexOf('Z'); 
				String temp = dateTimeString.replace('T', ' ').substring(0, z);
				d=format2.parse(temp);
			} else {
				dateTimeString=dateTimeString.replace('T', ' ');
				d=format1.parse(dateTimeString);
			}
			return d;
		} catch (ParseException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public Date value;
	
	
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		throw new RuntimeException("Element 'dateTimeType' sholdn't have child element '"+localName+"'!");
	}

	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public void setValue(String value) {
		this.value=parseDateTime(value);
	}
}
