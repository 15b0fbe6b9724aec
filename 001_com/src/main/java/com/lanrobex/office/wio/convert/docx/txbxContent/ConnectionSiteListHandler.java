/*
 * Collects the "cxn" children of a "cxnLst" element into a CT_ConnectionSiteList, each built by
 * its own ConnectionSiteHandler, and gives the list to the parent consumer when the end tag
 * arrives. The element's own attributes are not read, and a cxnLst with no children still hands
 * over a list object.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_ConnectionSite;
import com.lanrobex.office.opc.dml.CT_ConnectionSiteList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ConnectionSiteListHandler extends OOXMLFixedTagWithChildrenHandler 
	implements ConnectionSiteHandler.IConnectionSiteConsumer {

	public interface IConnectionSiteListConsumer {
		public void addConnectionSiteList(CT_ConnectionSiteList cxnLst);
	}
	
	private CT_ConnectionSiteList cxnLst;
	private IConnectionSiteListConsumer parentConsumer;
	
	public ConnectionSiteListHandler(IConnectionSiteListConsumer parentConsumer) {
		super(-1000, "cxnLst");
		this.parentConsumer = parentConsumer;
		cxnLst = new CT_ConnectionSiteList();
		cxnLst.setTagName("cxnLst");
	}
	
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        parentConsumer.addConnectionSiteList(cxnLst);
    }
	
	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
	    String tagName = StripTagName(name, parser.GetNameSpaceByID(-1000));
	    if ("cxn".equals(tagName)) {
	    	// A fresh handler per child gives each connection site its own object;
	    	// addConnectionSite then appends it here when that child's end tag is parsed.
	    	StartAndPushHandler(new ConnectionSiteHandler(this), parser, name, attributes);
	    } else {
	    	parser.StartUnknownTag();
	    }
	}

	@Override
	public void addConnectionSite(CT_ConnectionSite cxn) {
		cxnLst.appendMember(cxn);
	}
}
