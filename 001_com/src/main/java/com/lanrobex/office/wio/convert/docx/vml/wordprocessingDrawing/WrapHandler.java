/*
 * Reads the anchorx, anchory, side and type attributes of a wrap element into one CT_Wrap tagged
 * "wrap" and passes it to the parent consumer when the start tag is parsed. All four values are
 * kept as raw strings, and an absent attribute leaves its field as it was.
 */
package com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.word.CT_Wrap;

import org.xml.sax.Attributes;

public class WrapHandler extends OOXMLFixedTagAttrOnlyHandler {
	
	protected IWrapConsumer parentConsumer;
	
	public CT_Wrap wrap;
	
	public WrapHandler(IWrapConsumer _parentConsumer) {
		super(-7,"wrap");
		
		if (_parentConsumer!=null) {
			parentConsumer = _parentConsumer;
		}
		wrap = new CT_Wrap();
		wrap.setTagName("wrap");
	}
	
	@Override
	public void StartParsingTag(String prefix, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(prefix, atts, parser);
		
		
		String v;
		v = atts.getValue("anchorx");
		if(v!=null)
			wrap.anchorx = v;
		
		v = atts.getValue("anchory");
		if(v!=null)
			wrap.anchory = v;
		
		v = atts.getValue("side");
		if(v!=null)
			wrap.side = v;
		
		v = atts.getValue("type");
		if(v!=null)
			wrap.type = v;
		
		// Called after all four attributes are copied, so the consumer sees a complete object.
		parentConsumer.addWrap(wrap);
	}
	
	public interface IWrapConsumer
	{
		void addWrap(CT_Wrap w);
	}
}
