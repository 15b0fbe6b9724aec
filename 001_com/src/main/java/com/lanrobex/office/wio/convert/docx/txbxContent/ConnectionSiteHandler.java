/*
 * Builds a CT_ConnectionSite from a "cxn" element. The ang attribute is read at the start tag, and
 * a "pos" child is parsed by an AdjPoint2DHandler that reports back through addAdjPoint2D. The
 * completed object is handed to the parent consumer only at the end tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_AdjPoint2D;
import com.lanrobex.office.opc.dml.CT_ConnectionSite;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ConnectionSiteHandler extends OOXMLFixedTagWithChildrenHandler 
	implements AdjPoint2DHandler.IAdjPoint2DConsumer {

	public interface IConnectionSiteConsumer {
		public void addConnectionSite(CT_ConnectionSite cxn);
	}
	
	private CT_ConnectionSite cxn;
	private IConnectionSiteConsumer parentConsumer;
	
	public ConnectionSiteHandler(IConnectionSiteConsumer parentConsumer) {
		super(-1000, "cxn");
		this.parentConsumer = parentConsumer;
		cxn = new CT_ConnectionSite();
		cxn.setTagName("cxn");
	}
	
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        parentConsumer.addConnectionSite(cxn);
    }
    
    @Override
    public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(name, attributes, parser);
        // ang is looked up without any prefix, unlike the handlers that prepend the prefix of
        // namespace ID -1, so only an unprefixed attribute matches.
        String attribute_ang = attributes.getValue("ang");
        if (attribute_ang != null) {
        	cxn.ang = attribute_ang;
        }
    }
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
	    // Child names are stripped against the namespace with ID -1000, the same number passed to
	    // the base constructor.
	    String tagName = StripTagName(name, parser.GetNameSpaceByID(-1000));
	    if ("pos".equals(tagName)) {
	    	StartAndPushHandler(new AdjPoint2DHandler(this, "pos"), parser, name, attributes);
	    } else {
	    	parser.StartUnknownTag();
	    }
	}

	@Override
	public void addAdjPoint2D(CT_AdjPoint2D adjPoint2D) {
		cxn.appendMember(adjPoint2D);
	}
}
