/*
 * Reads a ClientData element into a CT_ClientData, keeping its ObjectType attribute, and hands the
 * model to the parent consumer only when the end tag is reached. Every child element is routed to
 * the parser's unknown-tag handling, so this class stores no child content. OnTagEnd runs the base
 * class's end handling before delivery.
 */
package com.lanrobex.office.wio.convert.docx.vml.spreadsheetDrawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.excel.CT_ClientData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ClientDataHandler extends OOXMLFixedTagWithChildrenHandler {
	
	protected IClientDataConsumer parentConsumer;
	
	public CT_ClientData clientData;
	
	public ClientDataHandler(IClientDataConsumer _parentConsumer) {
		super(-8,"ClientData");
		
		if (_parentConsumer!=null) {
			parentConsumer = _parentConsumer;
		}
		
		clientData = new CT_ClientData();
		clientData.setTagName("ClientData");
	}
	
	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		
		parentConsumer.addClientData(clientData);
	}
	
	@Override
	public void StartParsingTag(String prefix, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(prefix, atts, parser);
		
		String v;
		v = atts.getValue("ObjectType");
		if(v!=null)
			clientData.ObjectType = v;
		
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String uri,
			Attributes attributes) throws SAXException {
		// Each child, whatever its name, goes through StartUnknownTag, and the attributes argument
		// is ignored.
		parser.StartUnknownTag();

	}
	

	public interface IClientDataConsumer
	{
		void addClientData(CT_ClientData n);
	}
}
