/*
 * Builds one CT_RelativeRect from the l, t, r and b attributes of a single element that has
 * attributes but no children, then passes it to the consumer given at construction. The caller
 * supplies the tag name, and it is used both for matching and as the rectangle's tag name.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_RelativeRect;

import org.xml.sax.Attributes;

public class RelativeRectHandler extends OOXMLFixedTagAttrOnlyHandler 
{
	public interface IRelativeRectConsumer
	{
		void addRelativeRect(CT_RelativeRect relativeRect);
	}
	
	private IRelativeRectConsumer parentConsumer;
	private CT_RelativeRect relativeRect;
	
	public RelativeRectHandler(IRelativeRectConsumer consumer, String tagName)
	{
		super(-1000, tagName);
		this.parentConsumer = consumer;
		
		relativeRect = new CT_RelativeRect();
		relativeRect.setTagName(tagName);
	}
		
	public void StartParsingTag(String szTagName, Attributes attrs, OOXMLParser parser) throws OOXMLException	
	{
		super.StartParsingTag(szTagName, attrs, parser);
		
		String value;
		// These names are looked up without a namespace prefix, so only unqualified l, t, r and b
		// attributes are read. A missing one leaves that field as the new CT_RelativeRect had it.
		value = attrs.getValue("l");
		if (value != null)
			relativeRect.l = value;
		value = attrs.getValue("t");
		if (value != null)
			relativeRect.t = value;
		value = attrs.getValue("r");
		if (value != null)
			relativeRect.r = value;
		value = attrs.getValue("b");
		if (value != null)
			relativeRect.b = value;
		
		// The rectangle is handed over as soon as the start tag is read, because there are no
		// children to wait for.
		parentConsumer.addRelativeRect(relativeRect);
	}
}
