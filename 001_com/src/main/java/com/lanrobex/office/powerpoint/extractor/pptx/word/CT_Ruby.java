/*
 * Holds the three single-valued children rubyPr, rt and rubyBase, each created fresh by
 * getHandlerWithSetMember and returned to be filled; attributes are ignored and any other child
 * throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Ruby extends ElementRecord{
public CT_RubyPr rubyPr;
public CT_RubyContent rt;
public CT_RubyContent rubyBase;
@Override
public ElementRecord getHandlerWithSetMember(String uri) {
	ElementRecord current=null;
	if("rubyPr".equals(uri))
	{
		this.rubyPr=new CT_RubyPr();
		current=this.rubyPr;
	}
	else if("rt".equals(uri))
	{
		// rt and rubyBase share CT_RubyContent, so only the field holding a record tells them
		// apart; a repeated child replaces the earlier record.
		this.rt=new CT_RubyContent();
		current=this.rt;
	}
	else if("rubyBase".equals(uri))
	{
		this.rubyBase=new CT_RubyContent();
		current=this.rubyBase;
	}
	else throw new RuntimeException("Element 'CT_Ruby' sholdn't have child element '"+uri+"'!");
	return current;
}

@Override
public void setAttributes(Attributes attrs) throws SAXException {
	
}

}
