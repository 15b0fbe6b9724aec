/*
 * Fills a CT_PageMar from the seven margin attributes of a pgMar start tag (top, right, bottom,
 * left, header, footer and gutter) and passes it to the consumer. Values are stored as the raw
 * attribute strings with no numeric parsing, so a malformed number reaches whoever reads the
 * object unchanged.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_PageMar;

import org.xml.sax.Attributes;

public class PageMarHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IPageMarConsumer parentConsumer;
	private CT_PageMar pgMar;
	
	public PageMarHandler(IPageMarConsumer parentConsumer) {
		super("pgMar");
		this.parentConsumer = parentConsumer;
		this.pgMar = new CT_PageMar();
		this.pgMar.setTagName("pgMar");
	}

	@Override
	public void StartParsingTag(String name, Attributes attrs, OOXMLParser parser)
	    throws OOXMLException 
	{
	    super.StartParsingTag(name, attrs, parser);
	    
	    // Each attribute is looked up under this prefix plus its local name; an absent attribute
	    // yields null and its field is left as constructed.
	    String prefix = parser.GetNameSpaceByID(-1).getPrefix();
	    String value;
		if( (value = attrs.getValue(prefix + "top")) != null ) {
	        this.pgMar.top = value;
	    }
	    if( (value = attrs.getValue(prefix + "right")) != null ) {           
            this.pgMar.right = value;
        }
	    if( (value = attrs.getValue(prefix + "bottom")) != null ) {           
            this.pgMar.bottom = value;
        }
	    if( (value = attrs.getValue(prefix + "left")) != null ) {           
            this.pgMar.left = value;
        }
	    if( (value = attrs.getValue(prefix + "header")) != null ) {           
            this.pgMar.header = value;
        }
	    if( (value = attrs.getValue(prefix + "footer")) != null ) {           
            this.pgMar.footer = value;
        }
	    if( (value = attrs.getValue(prefix + "gutter")) != null ) {           
            this.pgMar.gutter = value;
        }

	    // The consumer always gets the object, even when the tag had none of the seven attributes.
	    parentConsumer.addPageMar(pgMar);
	}

	public interface IPageMarConsumer {
        public void addPageMar(CT_PageMar pgMar);
	}
}
