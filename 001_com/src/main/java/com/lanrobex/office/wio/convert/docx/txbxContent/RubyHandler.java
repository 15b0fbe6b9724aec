/*
 * Builds a CT_Ruby from a ruby element. handleStartElement sends rubyPr to a RubyPrHandler and
 * sends rt and rubyBase to RubyContentHandler instances. Each child reports back through addRubyPr
 * or addRubyContent, which append the result to the shared ruby object. When the element ends,
 * OnTagEnd gives the finished ruby to the parent consumer passed in at construction.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Ruby;
import com.lanrobex.office.opc.wml.CT_RubyContent;
import com.lanrobex.office.opc.wml.CT_RubyPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RubyHandler extends OOXMLFixedTagWithChildrenHandler implements RubyPrHandler.IRubyPrConsumer,RubyContentHandler.IRubyContentConsumer{

	private IRubyConsumer parentConsumer;
	/**
	 * Collects each recognised child in the order the child handlers report it. It is created once
	 * per handler, so one handler builds one ruby.
	 */
	private CT_Ruby ruby;
	
	public  RubyHandler(IRubyConsumer parentConsumer) {
		super("ruby");
		this.parentConsumer = parentConsumer;
		this.ruby = new CT_Ruby();
		this.ruby.setTagName("ruby");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		this.parentConsumer.addRuby(this.ruby);
	}
	
	@Override
	public void StartParsingTag(String tagName, Attributes a,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(tagName, a, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name,
			Attributes attributes) throws SAXException {
		String strippedName = this.StripTagName(name, parser);
		
		if ("rubyPr".equals(strippedName)) {
			this.StartAndPushHandler(new RubyPrHandler(this), parser, name,
					attributes);
		} else if ("rt".equals(strippedName)) {
			// rt and rubyBase share one handler class. The tag name passed in is what keeps the
			// two apart, since both come back through addRubyContent.
			this.StartAndPushHandler(new RubyContentHandler(this, "rt"),
					parser, name, attributes);
		} else if ("rubyBase".equals(strippedName)) {
			this.StartAndPushHandler(new RubyContentHandler(this, "rubyBase"),
					parser, name, attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addRubyPr(CT_RubyPr rubyPr) {
		this.ruby.appendMember(rubyPr);
	}

	@Override
	public void addRubyContent(CT_RubyContent rubyContent) {
		this.ruby.appendMember(rubyContent);
	}
	
}
