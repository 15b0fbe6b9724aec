/*
 * Copies the zOrder, display and offsetFrom attributes of a pgBorders start tag onto one
 * CT_PageBorders, then hands it to the consumer given at construction. An attribute that is
 * missing leaves its field untouched rather than clearing it.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_PageBorders;

import org.xml.sax.Attributes;

public class PageBordersHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IPageBordersConsumer parentConsumer;
	/**
	 * Created once per handler, so each call of StartParsingTag fills and reports this same
	 * instance.
	 */
	private CT_PageBorders pgBorders;
	
	public PageBordersHandler(IPageBordersConsumer parentConsumer) {
		super("pgBorders");
		this.parentConsumer = parentConsumer;
		this.pgBorders = new CT_PageBorders();
		this.pgBorders.setTagName("pgBorders");
	}

	@Override
	public void StartParsingTag(String name, Attributes attrs, OOXMLParser parser)
	    throws OOXMLException 
	{
	    super.StartParsingTag(name, attrs, parser);
	    
	    String prefix = parser.GetNameSpaceByID(-1).getPrefix();
	    String value;
		if( (value = attrs.getValue(prefix + "zOrder")) != null ) {
	        this.pgBorders.zOrder = value;
	    }
	    if( (value = attrs.getValue(prefix + "display")) != null ) {           
            this.pgBorders.display = value;
        }
	    if( (value = attrs.getValue(prefix + "offsetFrom")) != null ) {           
            this.pgBorders.offsetFrom = value;
        }

	    // The consumer receives the object whether or not any of the three attributes was present.
	    parentConsumer.addPageBorders(pgBorders);
	}

	public interface IPageBordersConsumer {
        public void addPageBorders(CT_PageBorders pgBorders);
	}
}
