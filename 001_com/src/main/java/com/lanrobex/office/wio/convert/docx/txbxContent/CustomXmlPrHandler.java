/*
 * Parses a customXmlPr element into a CT_CustomXmlPr. placeholder children are read by a
 * StringHandler and attr children by an AttrHandler, and both report back through addString or
 * addAttr, which append to the one object. OnTagEnd passes the finished object to the
 * ICustomXmlPrConsumer parent.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Attr;
import com.lanrobex.office.opc.wml.CT_CustomXmlPr;
import com.lanrobex.office.opc.wml.CT_String;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * customXmlPr (Custom XML Element Properties)
 * 
 * Collects the placeholder and attr children of a custom XML element's
 * properties and hands them to the parent consumer.
 * 
 */
public class CustomXmlPrHandler extends OOXMLFixedTagWithChildrenHandler
		implements StringHandler.IStringConsumer, AttrHandler.IAttrConsumer {

	/**
	 * Callback contract for parents of customXmlPr. Both custom XML handlers implement it and
	 * receive the result when this element ends.
	 */
	public static interface ICustomXmlPrConsumer {
		void addCustomXmlPr(CT_CustomXmlPr customXmlPr);
	}

	private ICustomXmlPrConsumer parentConsumer;

	private CT_CustomXmlPr customXmlPr;

	public CustomXmlPrHandler(ICustomXmlPrConsumer parentConsumer) {
		super("customXmlPr");

		this.parentConsumer = parentConsumer;

		customXmlPr = new CT_CustomXmlPr();
		customXmlPr.setTagName("customXmlPr");
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);

		parentConsumer.addCustomXmlPr(customXmlPr);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);

	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
		String strTagName = StripTagName(name, parser);
		
		// Only placeholder and attr are collected. Any other child goes to parser.StartUnknownTag
		// and adds nothing to customXmlPr.
		if ("placeholder".equals(strTagName)) {
			StartAndPushHandler(new StringHandler(this, "placeholder"), parser, name, attributes);
		} else if ("attr".equals(strTagName)) {
			StartAndPushHandler(new AttrHandler(this), parser, strTagName, attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

	/**
	 * A placeholder result arrives here as a CT_String and is appended alongside any attr members,
	 * in the order the children report.
	 */
	@Override
	public void addString(CT_String string) {
		customXmlPr.appendMember(string);
	}

	@Override
	public void addAttr(CT_Attr attr) {
		customXmlPr.appendMember(attr);
	}
}
