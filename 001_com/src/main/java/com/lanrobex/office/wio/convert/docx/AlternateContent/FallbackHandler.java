/*
 * Handles a Fallback element, with saving through the given saver active from StartParsingTag
 * until OnTagEnd. Each pict child is parsed by a DocxPictHandler that shares the consumer and
 * saver, and every other child is skipped as an unknown tag. With a null saver the constructor
 * returns before storing either field.
 */
package com.lanrobex.office.wio.convert.docx.AlternateContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.document.DocxPictHandler;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FallbackHandler extends OOXMLFixedTagWithChildrenHandler {

	protected IRunContentConsumer consumer;
	protected OOXMLParser.ISaver saver;

	public FallbackHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver) {
		super(-10, "Fallback");
		if(saver==null) {
			return;
		}
		this.saver=saver;
		if(consumer!=null) {
			this.consumer=consumer;
		}
	}


	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
		parser.stopSaving();

	}

	@Override
	public void StartParsingTag(String elementName, Attributes atts,
			OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(elementName, atts, parser);
		try {
			parser.startSaving(saver);
		} catch (IOException e) {
			throw new OOXMLException(e);
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String localName,
			Attributes attributes) throws SAXException {
		// Children are matched in the namespace with ID -1, not the ID -10 the Fallback element
		// itself uses.
		String tagName=StripTagName(localName, parser.GetNameSpaceByID(-1));

		if (tagName.compareTo("pict")==0) {
			// The saver is handed down as well, so the pict handler works with the same saver that
			// this element started.
			DocxPictHandler hd = new DocxPictHandler(consumer, saver, true);
			StartAndPushHandler(hd, parser, localName, attributes);
		}else{
			parser.StartUnknownTag();
		}
	}
}
