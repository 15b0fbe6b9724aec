/*
 * Builds a CT_Textbox from a textbox element. It copies the element's attributes at the start tag,
 * passes a txbxContent child to TxbxContentHandler and appends the result, then reports the
 * textbox to the parent at the end tag. When a saver is supplied, the parser saves through it from
 * just after the base class handles the start tag until just after it handles the end tag, so the
 * saved span brackets the textbox's content.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.vml.CT_Textbox;
import com.lanrobex.office.opc.wml.CT_TxbxContent;
import com.lanrobex.office.wio.convert.docx.txbxContent.TxbxContentHandler;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TextboxHandler extends OOXMLFixedTagWithChildrenHandler implements TxbxContentHandler.ITxbxContentConsumer
{
	protected ITextboxConsumer parentConsumer;
	/**
	 * Optional. When it is null, saving is neither started nor stopped, so the start and stop
	 * calls stay paired.
	 */
	protected OOXMLParser.ISaver saver;
	public CT_Textbox textbox;
	
	public interface ITextboxConsumer
	{
		public void addTextbox(CT_Textbox textbox);
	}
	
	public TextboxHandler(ITextboxConsumer parent, OOXMLParser.ISaver saver)
	{
		super(-5, "textbox");
		if(parent != null)
			parentConsumer = parent;
		if(saver!=null){
			this.saver = saver;
		}
		textbox = new CT_Textbox();
		textbox.setTagName("textbox");
	}
	
	@Override
	protected  void OnTagEnd(OOXMLParser parser) throws OOXMLException{
		super.OnTagEnd(parser);
		if(saver != null){
			parser.stopSaving();
		}
		parentConsumer.addTextbox(textbox);
	}
	
	@Override
	public void StartParsingTag(String empty, Attributes at, OOXMLParser parser) throws OOXMLException
	{
		super.StartParsingTag(empty, at, parser);
		try {
			if(saver != null)
				parser.startSaving(saver);
		} catch (IOException e) {
			// An IOException from startSaving is wrapped in OOXMLException, the only checked
			// exception this method declares.
			throw new OOXMLException(e);
		}
		
		String value = null;
		String ns_r = parser.GetNameSpaceByID(-6).getPrefix();
		
		value = at.getValue("id");
        if(value != null)
        	textbox.id=value;

        value = at.getValue("inset");
        if(value != null)
        	textbox.inset=value;

        // insetmode and singleclick are looked up with the namespace -6 prefix, while id, inset
        // and style are read without a prefix.
        value = at.getValue(ns_r + "insetmode");
        if(value != null)
        	textbox.insetmode=value;

        value = at.getValue(ns_r + "singleclick");
        if(value != null)
        	textbox.singleclick=value;

        value = at.getValue("style");
        if(value != null)
        	textbox.style=value;
	}
	
	@Override
	public void handleStartElement(OOXMLParser parser, String elName, Attributes atts) throws SAXException
	{
		// The child name is stripped against namespace -1, not the namespace of the textbox
		// element itself, and txbxContent is expected there.
		String name = StripTagName(elName, parser.GetNameSpaceByID(-1));

		if("txbxContent".equals(name))
		{
			StartAndPushHandler(new TxbxContentHandler(this), parser, elName, atts);
		}
		else
		{
			parser.StartUnknownTag();
		}
	}
	
	@Override
	public void addTxbxContent(CT_TxbxContent txbxContent)
	{
		textbox.appendMember(txbxContent);
	}
}
