/*
 * Parses a pPrChange element into a CT_PPrChange. Its id, author and date attributes are copied
 * when the tag starts, a nested pPr is parsed by PPrBaseHandler and appended when that handler
 * reports back, and the finished object goes to the consumer when the element closes.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_PPrBase;
import com.lanrobex.office.opc.wml.CT_PPrChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PPrChangeHandler extends OOXMLFixedTagWithChildrenHandler implements
PPrBaseHandler.IPPrBaseConsumer {
	public interface IPPrChangeConsumer {
		void addPPrChange(CT_PPrChange pPrChange);
	}
	
	public PPrChangeHandler(IPPrChangeConsumer consumer) {
		super("pPrChange");
		this.parentConsumer = consumer;
		this.pPrChange = new CT_PPrChange();
		pPrChange.setTagName("pPrChange");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		this.parentConsumer.addPPrChange(pPrChange);
	}
	
	@Override
	public void StartParsingTag(String tagname, Attributes attrs,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagname, attrs, parser);
		
		// Attribute keys are built as this prefix followed directly by the local name, with no
		// separator added, so the prefix string must already end with any separator the attribute
		// names carry.
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();
		
		String value = attrs.getValue(prefix + "id");
		// A missing attribute leaves the field as CT_PPrChange initialised it; the same holds for
		// author and date below.
		if(value != null) {
			pPrChange.id = value;
		}
		
		value = attrs.getValue(prefix + "author");
		if(value != null) {
			pPrChange.author = value;
		}
		
		value = attrs.getValue(prefix + "date");
		if(value != null) {
			pPrChange.date = value;
		}
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser,
			String fullName, Attributes attributes) throws SAXException {
		String name = StripTagName(fullName, parser);
		
		if("pPr".equals(name)) {
			// The nested properties use the base handler, which does not accept rPr, sectPr or
			// another pPrChange.
			StartAndPushHandler(new PPrBaseHandler(this), parser, fullName, attributes);
		} else {
			parser.StartUnknownTag();
		}
		
	}

	@Override
	public void addPPrBase(CT_PPrBase pPr) {
		this.pPrChange.appendMember(pPr);
	}

	
	private IPPrChangeConsumer parentConsumer;
	private CT_PPrChange pPrChange;
}
