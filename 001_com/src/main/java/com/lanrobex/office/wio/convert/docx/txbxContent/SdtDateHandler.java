/*
 * Builds a CT_SdtDate from a date element. Its fullDate attribute is read when the tag starts, and
 * its dateFormat, lid, storeMappedDataAs and calendar children are parsed by dedicated handlers
 * whose results are appended to the same object. When the element ends, the completed object is
 * delivered to the ISdtDateConsumer given to the constructor.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_CalendarType;
import com.lanrobex.office.opc.wml.CT_Lang;
import com.lanrobex.office.opc.wml.CT_SdtDate;
import com.lanrobex.office.opc.wml.CT_SdtDateMappingType;
import com.lanrobex.office.opc.wml.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SdtDateHandler extends OOXMLFixedTagWithChildrenHandler implements
		StringHandler.IStringConsumer, LangHandler.ILangConsumer,
		SdtDateMappingTypeHandler.ISdtDateMappingTypeConsumer,
		CalendarTypeHandler.ICalendarTypeConsumer {

	private ISdtDateConsumer parentConsumer;

	private CT_SdtDate date;

	public SdtDateHandler(ISdtDateConsumer parent) {
		super("date");
		parentConsumer = parent;
		date = new CT_SdtDate();
		date.setTagName("date");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parentConsumer.addDate(date);
	}

	@Override
	public void StartParsingTag(String tag, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tag, attrs, parser);

		// The attribute key is the prefix from GetNameSpaceByID(-1) joined directly to fullDate,
		// so the prefix must carry its own separator; with a prefix of w: the key would be
		// w:fullDate. If the attribute is missing, fullDate keeps whatever value the new
		// CT_SdtDate had.
		String nsPrefix = parser.GetNameSpaceByID(-1).getPrefix();
		String name = attrs.getValue(nsPrefix + "fullDate");
		if (name != null) {
			date.fullDate = name;
		}

	}

	public void handleStartElement(OOXMLParser context, String tagName,
			Attributes attrs) throws SAXException {

		String name = StripTagName(tagName, context);

		if ("dateFormat".equals(name)) {
			// dateFormat is read as a generic string and returns through addString, the only
			// CT_String child this handler starts.
			StringHandler handler = new StringHandler(this,
					"dateFormat");
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("lid".equals(name)) {
			LangHandler handler = new LangHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("storeMappedDataAs".equals(name)) {
			SdtDateMappingTypeHandler handler = new SdtDateMappingTypeHandler(
					this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else if ("calendar".equals(name)) {
			CalendarTypeHandler handler = new CalendarTypeHandler(this);
			StartAndPushHandler(handler, context, tagName, attrs);
		} else {
			context.StartUnknownTag();
		}
	}

	@Override
	public void addString(CT_String string) {
		date.appendMember(string);
	}

	@Override
	public void addLid(CT_Lang lid) {
		date.appendMember(lid);
	}

	@Override
	public void addStoreMappedDataAs(CT_SdtDateMappingType storeMappedDataAs) {
		date.appendMember(storeMappedDataAs);

	}

	@Override
	public void addCalendar(CT_CalendarType calendar) {
		date.appendMember(calendar);
	}

	/**
	 * Implemented by the handler that owns the date element; addDate is called from OnTagEnd with
	 * the finished object.
	 */
	public interface ISdtDateConsumer {
		void addDate(CT_SdtDate date);
	}
}
