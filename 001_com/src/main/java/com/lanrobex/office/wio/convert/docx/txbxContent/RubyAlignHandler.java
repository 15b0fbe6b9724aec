/*
 * Reads the val attribute of a rubyAlign element into a new CT_RubyAlign and hands it to the
 * consumer as soon as the start tag is parsed, since the element has no children to wait for.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_RubyAlign;

import org.xml.sax.Attributes;

public class RubyAlignHandler extends OOXMLFixedTagAttrOnlyHandler 
{
	public interface IRubyAlignConsumer
	{
		void addRubyAlign(CT_RubyAlign rubyAlign);
	}
	
	private IRubyAlignConsumer parentConsumer;
	private CT_RubyAlign rubyAlign;
	
	public RubyAlignHandler(IRubyAlignConsumer consumer)
	{
		super("rubyAlign");
		this.parentConsumer = consumer;
		
		rubyAlign = new CT_RubyAlign();
		rubyAlign.setTagName("rubyAlign");
	}
		
	public void StartParsingTag(String szTagName, Attributes attrs, OOXMLParser parser) throws OOXMLException	
	{
		super.StartParsingTag(szTagName, attrs, parser);
		
		String prefix = parser.GetNameSpaceByID(-1).getPrefix();
		String value;
		// The lookup name is the prefix from GetNameSpaceByID(-1) joined directly to "val". If the
		// attribute is missing, val keeps the value the new CT_RubyAlign had.
		value = attrs.getValue(prefix + "val");
		if (value != null)
			rubyAlign.val = value;
		
		parentConsumer.addRubyAlign(rubyAlign);
	}
}
