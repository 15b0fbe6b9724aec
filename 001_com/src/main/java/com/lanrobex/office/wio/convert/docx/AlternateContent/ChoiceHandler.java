/*
 * Handles a Choice element. It records the Requires attribute and keeps saving through the given
 * saver from StartParsingTag to OnTagEnd. Each drawing child goes to a DocxDrawingHandler built
 * with the consumer, and every other child is skipped as unknown. A null saver leaves both saver
 * and consumer unset.
 */
package com.lanrobex.office.wio.convert.docx.AlternateContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;
import com.lanrobex.office.wio.convert.docx.drawing.DocxDrawingHandler;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChoiceHandler extends OOXMLFixedTagWithChildrenHandler {

	protected IRunContentConsumer consumer;
	protected String Requires;
	protected OOXMLParser.ISaver saver;

	public ChoiceHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver) {
		super(-10, "Choice");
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
		// Requires is overwritten only when the attribute is present, so a handler reused for a
		// later Choice without it keeps the earlier value.
		String r = atts.getValue("Requires");
		if (r!=null) {
			Requires=r;
		}

		try {
			parser.startSaving(saver);
		} catch (IOException e) {
			throw new OOXMLException(e);
		}
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String localName,
			Attributes attributes) throws SAXException {

		// Children are matched in the namespace with ID -1, while the element itself is registered
		// under ID -10.
		String tagName=StripTagName(localName, parser.GetNameSpaceByID(-1));

		if (tagName.compareTo("drawing")==0) {
			// Only the consumer is passed on; unlike the pict branch of FallbackHandler, the
			// drawing handler gets no saver.
			DocxDrawingHandler hd = new DocxDrawingHandler(consumer);
			StartAndPushHandler(hd, parser, localName, attributes);

		}else{
			parser.StartUnknownTag();

		}
	}
}
