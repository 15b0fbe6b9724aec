/*
 * Copies the shadow, type and width attributes of a border element into one CT_Border and passes
 * it to the parent consumer when the start tag is parsed. The namespace and tag name come from the
 * constructor, so the class serves any border tag its creator names.
 */
package com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.word.CT_Border;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class BorderHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	protected IBorderConsumer parentConsumer;
	
	public CT_Border border = new CT_Border();
	
	public BorderHandler(int namespaceID, String aTagName) {
		super(namespaceID,aTagName);
		
		border.setTagName(aTagName);
	}
	
	@Override
	public void StartParsingTag(String prefix, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(prefix, atts, parser);
		
		String v;
		v = atts.getValue("shadow");
		if(v!=null)
			border.shadow = v;
		
		v = atts.getValue("type");
		if(v!=null)
			border.type = v;
		
		v = atts.getValue("width");
		// Width must be a whole number within long range: "4" gives 4, while "4.5" or "4pt" throws
		// NumberFormatException before the consumer is called.
		if(v!=null)
			border.width = BigInteger.valueOf(Long.parseLong(v));
		
		parentConsumer.addBorder(border);
	}
	
	public interface IBorderConsumer
	{
		void addBorder(CT_Border border);
	}
}
