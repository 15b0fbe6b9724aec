/*
 * Reads the ext and type attributes of a fill element into a CT_FillExt and hands it to the
 * consumer as soon as the start tag is parsed.
 */
package com.lanrobex.office.wio.convert.docx.vml.officeDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.office.CT_FillExt;

import org.xml.sax.Attributes;

public class FillExtHandler extends OOXMLFixedTagAttrOnlyHandler {
	public interface IFillExtConsumer {
		public void addFillExt(CT_FillExt s);
	}
	
	public CT_FillExt fillExt;
	
	protected IFillExtConsumer parentConsumer;
	public FillExtHandler(IFillExtConsumer consumer) {
		super(-6, "fill");

		if(consumer != null ) {
			this.parentConsumer = consumer;
		}
		
		fillExt = new CT_FillExt();
		fillExt.setTagName("fill");
	}
	
	public void StartParsingTag( String pTag, Attributes attrs,OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(pTag, attrs,parser);	
		// ext is matched by its qualified name built from the prefix of namespace ID -5, whereas
		// type is matched unprefixed, so an ext written under another prefix leaves fillExt.ext
		// unset.
		String prefix = parser.GetNameSpaceByID( -5 ).getPrefix();
		String v;
		v = attrs.getValue(prefix + "ext");
		if( v != null ) 
			fillExt.ext = v;

		v = attrs.getValue("type");
		if( v != null ) 
			fillExt.type = v;

		// Called at the start tag, so the consumer receives the object with both attributes
		// already applied.
		parentConsumer.addFillExt(fillExt);
	}
	
}
