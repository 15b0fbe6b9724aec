/*
 * Reads the lock flags of a graphicFrameLocks element into a CT_GraphicalObjectFrameLocking and
 * passes it to the parent consumer when the tag ends. All six flags are taken from the start tag's
 * attributes as raw strings. The element's children are never interpreted; every one is sent to
 * the parser as an unknown tag.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_GraphicalObjectFrameLocking;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GraphicalObjectFrameLockingHandler extends OOXMLFixedTagWithChildrenHandler {
	private CT_GraphicalObjectFrameLocking graphicFrameLocks;

	public interface IGraphicalObjectFrameLockingConsumer {
		void addGraphicFrameLocks(CT_GraphicalObjectFrameLocking graphicFrameLocks);
	}

	private IGraphicalObjectFrameLockingConsumer parentConsumer;

	public GraphicalObjectFrameLockingHandler(IGraphicalObjectFrameLockingConsumer parent) {
		super(-1000, "graphicFrameLocks");
		this.parentConsumer = parent;
		this.graphicFrameLocks = new CT_GraphicalObjectFrameLocking();
		this.graphicFrameLocks.setTagName("graphicFrameLocks");
	}

	@Override
	protected void OnTagEnd(OOXMLParser psr) throws OOXMLException {
		super.OnTagEnd(psr);
		parentConsumer.addGraphicFrameLocks(graphicFrameLocks);
	}

	@Override
	public void StartParsingTag(String name, Attributes atts, OOXMLParser psr)
			throws OOXMLException {
		super.StartParsingTag(name, atts, psr);
		// Attributes are looked up by their bare names, with no namespace prefix, unlike the
		// handlers here that prepend the namespace -1 prefix. Each flag absent from the tag keeps
		// its initial value, so a tag carrying only noChangeAspect="1" sets just that one field.
		String attrVal = atts.getValue("noGrp");
		if(attrVal!= null)
			graphicFrameLocks.noGrp = attrVal;
		
		attrVal = atts.getValue("noDrilldown");
		if(attrVal!= null)
			graphicFrameLocks.noDrilldown = attrVal;
		
		attrVal = atts.getValue("noSelect");
		if(attrVal!= null)
			graphicFrameLocks.noSelect = attrVal;
		
		attrVal = atts.getValue("noChangeAspect");
		if(attrVal!= null)
			graphicFrameLocks.noChangeAspect = attrVal;
		
		attrVal = atts.getValue("noMove");
		if(attrVal!= null)
			graphicFrameLocks.noMove = attrVal;
		
		attrVal = atts.getValue("noResize");
		if(attrVal!= null)
			graphicFrameLocks.noResize = attrVal;
	}

	@Override
	public void handleStartElement(OOXMLParser psr, String name, Attributes atts)
			throws SAXException {
		psr.StartUnknownTag();		
	}

	
}
