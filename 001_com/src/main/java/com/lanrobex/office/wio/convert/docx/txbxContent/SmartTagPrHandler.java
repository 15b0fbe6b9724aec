/*
 * Builds a CT_SmartTagPr from a smartTagPr element. Each attr child is read by an AttrHandler,
 * which calls addAttr to append it to the object. When the element closes, the finished object
 * goes to the consumer given at construction.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Attr;
import com.lanrobex.office.opc.wml.CT_SmartTagPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SmartTagPrHandler extends OOXMLFixedTagWithChildrenHandler
		implements AttrHandler.IAttrConsumer {

	/**
	 * Created in the constructor and filled in place; the parent receives this same instance in
	 * OnTagEnd.
	 */
	private CT_SmartTagPr smartTagPr;

	public interface ISmartTagPrConsumer {
		void addSmartTagPr(CT_SmartTagPr smartTagPr);
	}

	private ISmartTagPrConsumer parentConsumer;

	public SmartTagPrHandler(ISmartTagPrConsumer parentConsumer) {
		super("smartTagPr");
		this.parentConsumer = parentConsumer;
		smartTagPr = new CT_SmartTagPr();
		smartTagPr.setTagName("smartTagPr");
	}

	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		// Called when the element ends, after its attr children have been handed back, so the
		// parent receives a complete object.
		parentConsumer.addSmartTagPr(smartTagPr);
	}

	public void StartParsingTag(String qName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(qName, atts, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String qName,
			Attributes atts) throws SAXException {
		String tagName = StripTagName(qName, parser);
		if ("attr".equals(tagName)) {
			StartAndPushHandler(new AttrHandler(this), parser, qName, atts);
		} else {
			// Any child other than attr goes to the parser's unknown-tag handling and adds nothing
			// to smartTagPr.
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addAttr(CT_Attr attr) {
		smartTagPr.appendMember(attr);
	}

}
