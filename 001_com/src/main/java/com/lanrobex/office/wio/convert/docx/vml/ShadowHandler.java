/*
 * Reads the attributes of a shadow element into a CT_Shadow and reports it to a consumer. The
 * model is delivered at the start of the tag rather than at its end, so the consumer receives it
 * as soon as StartParsingTag finishes copying.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_Shadow;

import org.xml.sax.Attributes;

public class ShadowHandler extends OOXMLFixedTagAttrOnlyHandler {

	public CT_Shadow shadow;
	public interface IShadowConsumer
	{
		public void addShadow(CT_Shadow shadow);
	}
	protected IShadowConsumer parentConsumer;

	/**
	 * A null consumer is accepted here, but StartParsingTag calls it unconditionally, so a
	 * consumer is required before parsing starts.
	 */
	public ShadowHandler(IShadowConsumer consumer)
	{
		super(-5, "shadow");
		if(consumer != null)
		{
			this.parentConsumer = consumer;
		}
		shadow = new CT_Shadow();
		shadow.setTagName("shadow");
	}
	
	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
        // Only attributes that are present overwrite the CT_Shadow defaults, and every value is
        // stored as a raw string without parsing.
        String v = null;
        
        v = attributes.getValue("color");
        if(v != null){ shadow.color = v;}
        
        v = attributes.getValue("color2");
        if(v != null){ shadow.color2 = v;}
        
        v = attributes.getValue("id");
        if(v != null){ shadow.id= v;}
        
        v = attributes.getValue("matrix");
        if(v != null){ shadow.matrix = v;}
                
        v = attributes.getValue("obscured");
        if(v != null){ shadow.obscured = v;}
        
        v = attributes.getValue("offset");
        if(v != null){ shadow.offset = v;}
        
        v = attributes.getValue("offset2");
        if(v != null){ shadow.offset2 = v;}
        
        v = attributes.getValue("on");
        if(v != null){ shadow.on = v;}
        
        v = attributes.getValue("opacity");
        if(v != null){ shadow.opacity = v;}
        
        v = attributes.getValue("origin");
        if(v != null){ shadow.origin = v;}
        
        v = attributes.getValue("type");
        if(v != null){ shadow.type = v;}
        
        this.parentConsumer.addShadow(shadow);
	}

}
