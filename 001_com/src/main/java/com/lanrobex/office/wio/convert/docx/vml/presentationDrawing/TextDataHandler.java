/*
 * Reads a textdata element into a CT_Rel tagged "textdata", copying only its id attribute, and
 * passes that object to the parent consumer as soon as the start tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.vml.presentationDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.powerpoint.CT_Rel;

import org.xml.sax.Attributes;

public class TextDataHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	protected ITextDataConsumer parentConsumer;
	
	public CT_Rel textData;
	
	public TextDataHandler(ITextDataConsumer _parentConsumer) {
		super(-9,"textdata");
		
		if (_parentConsumer!=null) {
			parentConsumer = _parentConsumer;
		}
		
		textData = new CT_Rel();
		textData.setTagName("textdata");
	}
	
	@Override
	public void StartParsingTag(String prefix, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(prefix, atts, parser);
		
		String v;
		// The id is read without a prefix; when it is absent, textData.id keeps whatever value it
		// already held.
		v = atts.getValue("id");
		if(v!=null)
			textData.id = v;
		
		parentConsumer.addTextData(textData);
	}
	

	public interface ITextDataConsumer
	{
		void addTextData(CT_Rel textData);
	}
}
