/*
 * Reads the annotation and i attributes of an ink element into a CT_Ink and hands it to the
 * consumer as soon as the start tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_Ink;

import org.xml.sax.Attributes;

public class InkHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface IInkConsumer {
		public void addInk(CT_Ink s);
	}
	
	public CT_Ink ink;
	
	protected IInkConsumer parentConsumer;
	public InkHandler(IInkConsumer consumer) {
		super(-6, "ink");

		if(consumer != null ) {
			this.parentConsumer = consumer;
		}
		
		ink = new CT_Ink();
		ink.setTagName("ink");
	}
	
	public void StartParsingTag( String pTag, Attributes attrs,OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(pTag, attrs,parser);	
		String v;
		// Both attributes are looked up unprefixed and kept as raw strings; an absent one leaves
		// its CT_Ink field untouched.
		v = attrs.getValue("annotation");
		if( v != null ) 
			ink.annotation = v;

		v = attrs.getValue("i");
		if( v != null ) 
			ink.i = v;

		// The consumer is called once per handler, at the start tag.
		parentConsumer.addInk(ink);
	}
	
}
