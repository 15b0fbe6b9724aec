/*
 * Reads the alignment, relativeTo and leader attributes of a ptab start tag into one CT_PTab and
 * passes it to the consumer that created the handler. The element carries only attributes, so the
 * consumer is handed the object as soon as the start tag has been read.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_PTab;

import org.xml.sax.Attributes;

public class PTabHandler extends OOXMLFixedTagAttrOnlyHandler {

	private IPTabConsumer parentConsumer;
	private CT_PTab ptab;
	
	public PTabHandler(IPTabConsumer parentConsumer) {
		super("ptab");
		this.parentConsumer = parentConsumer;
		this.ptab = new CT_PTab();
		this.ptab.setTagName("ptab");
	}

	@Override
	public void StartParsingTag(String name, Attributes attrs, OOXMLParser parser)
	    throws OOXMLException 
	{
	    super.StartParsingTag(name, attrs, parser);
	    
	    // Each attribute is looked up with this namespace prefix placed before its local name, so
	    // an attribute written under a different prefix is not found.
	    String prefix = parser.GetNameSpaceByID(-1).getPrefix();
	    String value;
		if( (value = attrs.getValue(prefix + "alignment")) != null ) {		    
	        this.ptab.alignment = value;
	    }
	    if( (value = attrs.getValue(prefix + "relativeTo")) != null ) {		    
            this.ptab.relativeTo = value;
        }
	    if( (value = attrs.getValue(prefix + "leader")) != null ) {           
            this.ptab.leader = value;
        }

	    parentConsumer.addPTab(ptab);
	}

	public interface IPTabConsumer {
        public void addPTab(CT_PTab ptab);
	}
}
