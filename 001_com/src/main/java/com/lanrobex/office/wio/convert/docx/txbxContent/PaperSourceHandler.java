/*
 * Turns a paperSrc start tag into a CT_PaperSource whose first and other fields hold the attribute
 * values as BigInteger, then passes it to the consumer.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_PaperSource;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class PaperSourceHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IPaperSourceConsumer parentConsumer;
	private CT_PaperSource paperSrc;
	
	public PaperSourceHandler(IPaperSourceConsumer parentConsumer) {
		super("paperSrc");
		this.parentConsumer = parentConsumer;
		this.paperSrc = new CT_PaperSource();
		this.paperSrc.setTagName("paperSrc");
	}

	@Override
	public void StartParsingTag(String name, Attributes attrs, OOXMLParser parser)
	    throws OOXMLException 
	{
	    super.StartParsingTag(name, attrs, parser);
	    
	    String prefix = parser.GetNameSpaceByID(-1).getPrefix();
	    String value;
		if( (value = attrs.getValue(prefix + "first")) != null ) {
	        // Parsed through Long.parseLong, so "7" becomes 7, while "7a" or a value wider than a
	        // long throws NumberFormatException out of this method.
	        this.paperSrc.first = BigInteger.valueOf(Long.parseLong(value));
	    }
	    if( (value = attrs.getValue(prefix + "other")) != null ) {           
            this.paperSrc.other = BigInteger.valueOf(Long.parseLong(value));
        }
	    
	    // A missing attribute leaves its field unset; the object is passed on either way.
	    parentConsumer.addPaperSource(paperSrc);
	}

	public interface IPaperSourceConsumer {
        public void addPaperSource(CT_PaperSource paperSrc);
	}
}
