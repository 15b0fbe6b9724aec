/*
 * Turns one attribute-only "calendar" element into a CT_CalendarType and hands it to the consumer
 * supplied at construction as soon as the start tag is read, since no children follow. A missing
 * val attribute leaves the field as the new object set it.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_CalendarType;

import org.xml.sax.Attributes;

public class CalendarTypeHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface ICalendarTypeConsumer {
		public void addCalendar(CT_CalendarType calendar);
	}
	
	private CT_CalendarType calendar;
	private ICalendarTypeConsumer parentConsumer;
	
	public CalendarTypeHandler(ICalendarTypeConsumer parentConsumer) {
		super("calendar");
		this.parentConsumer = parentConsumer;
		calendar = new CT_CalendarType();
		calendar.setTagName("calendar");
	}
	
    @Override
    public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(name, attributes, parser);
        // SAX getValue matches qualified names, so the prefix of the namespace with ID -1 is
        // prepended; a val written under any other prefix reads as absent.
        String prefix = parser.GetNameSpaceByID(-1).getPrefix();
        String attribute_val = attributes.getValue(prefix + "val");
        if (attribute_val != null) {
        	calendar.val = attribute_val;
        }
        parentConsumer.addCalendar(calendar);
    }
}
