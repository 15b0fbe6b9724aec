/*
 * Builds a CT_RubyPr from a rubyPr element and hands it to its IRubyPrConsumer when the element
 * ends. handleStartElement picks a child handler by the child's stripped name and passes this
 * handler as the consumer. Each child reports its result through one of the add methods, which
 * append it to the shared rubyPr. Names other than the six listed go to parser.StartUnknownTag and
 * add nothing.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_HpsMeasure;
import com.lanrobex.office.opc.wml.CT_Lang;
import com.lanrobex.office.opc.wml.CT_OnOff;
import com.lanrobex.office.opc.wml.CT_RubyAlign;
import com.lanrobex.office.opc.wml.CT_RubyPr;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RubyPrHandler extends OOXMLFixedTagWithChildrenHandler implements RubyAlignHandler.IRubyAlignConsumer,HpsMeasureHandler.IHpsMeasureConsumer,LangHandler.ILangConsumer,OnOffHandler.IOnOffConsumer{

	private IRubyPrConsumer parentConsumer;
	private CT_RubyPr rubyPr;
	
	public RubyPrHandler(IRubyPrConsumer parentConsumer) {
		super("rubyPr");
		this.parentConsumer = parentConsumer;
		this.rubyPr = new CT_RubyPr();
		this.rubyPr.setTagName("rubyPr");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		this.parentConsumer.addRubyPr(this.rubyPr);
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
		
		if ("rubyAlign".equals(strippedName)) {
			this.StartAndPushHandler(new RubyAlignHandler(this), parser, name,
					attributes);
		} else if ("hps".equals(strippedName)) {
			// hps, hpsRaise and hpsBaseText all use HpsMeasureHandler, and all three come back
			// through addHpsMeasure. The tag name given to the handler is the only thing that
			// tells them apart.
			this.StartAndPushHandler(new HpsMeasureHandler(this, "hps"),
					parser, name, attributes);
		} else if ("hpsRaise".equals(strippedName)) {
			this.StartAndPushHandler(new HpsMeasureHandler(this, "hpsRaise"),
					parser, name, attributes);
		} else if ("hpsBaseText".equals(strippedName)) {
			this.StartAndPushHandler(new HpsMeasureHandler(this, "hpsBaseText"),
					parser, name, attributes);
		} else if ("lid".equals(strippedName)) {
			this.StartAndPushHandler(new LangHandler(this), parser, name,
					attributes);
		} else if ("dirty".equals(strippedName)) {
			// dirty is the only child routed to OnOffHandler here, so addOnOff receives only that
			// element.
			this.StartAndPushHandler(new OnOffHandler(this, "dirty"), parser, name,
					attributes);
		} else {
			parser.StartUnknownTag();
		}
	}

	@Override
	public void addRubyAlign(CT_RubyAlign rubyAlign) {
		this.rubyPr.appendMember(rubyAlign);
	}

	@Override
	public void addHpsMeasure(CT_HpsMeasure hpsMeasure) {
		this.rubyPr.appendMember(hpsMeasure);
	}

	@Override
	public void addLid(CT_Lang lid) {
		this.rubyPr.appendMember(lid);
	}

	@Override
	public void addOnOff(CT_OnOff onOff) {
		this.rubyPr.appendMember(onOff);
	}
	
	/**
	 * Implemented by the handler that owns the rubyPr element, such as RubyHandler, to receive the
	 * finished CT_RubyPr.
	 */
	public static interface IRubyPrConsumer{
		public void addRubyPr(CT_RubyPr rubyPr);
	}

}
