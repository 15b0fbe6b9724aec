/*
 * Parses a textDirection element, which has only attributes, into a CT_TextDirection and passes it
 * to the parent consumer directly from StartParsingTag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_TextDirection;

import org.xml.sax.Attributes;

public class TextDirectionHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface ITextDirectionConsumer {
		void addTextDirection(CT_TextDirection textDirection);
	}
	
	private ITextDirectionConsumer parentConsumer;
	private CT_TextDirection textDirection;
	
	public TextDirectionHandler(ITextDirectionConsumer consumer){
		super("textDirection");
		this.parentConsumer = consumer;
		this.textDirection = new CT_TextDirection();
		textDirection.setTagName("textDirection");
	}
	
	@Override
	public void StartParsingTag(String uri, Attributes atts, OOXMLParser parser)
			throws OOXMLException {
		super.StartParsingTag(uri, atts, parser);
		
		// The val attribute name is built from the prefix the parser reports for namespace id -1.
		String nsPrefix = parser.GetNameSpaceByID(-1).getPrefix();
        String value;
        value = atts.getValue(nsPrefix + "val");
        if(value != null)
        	this.textDirection.val = value;
        // Delivered whether or not val was present. The object is created in the constructor, so
        // one handler instance should serve one element.
        this.parentConsumer.addTextDirection(this.textDirection);
	}

}
