/*
 * Handles an AlternateContent element while its content is recorded through a saver.
 * StartParsingTag starts saving and OnTagEnd stops it, so the recording covers the whole element.
 * Choice and any other unrecognised child are skipped as unknown tags. Only Fallback is parsed, by
 * a FallbackHandler that gets the same consumer and saver. The constructor keeps both references
 * only when the saver is non-null.
 */
package com.lanrobex.office.wio.convert.docx.AlternateContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;

import java.io.IOException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AlternateContentHandler extends OOXMLFixedTagWithChildrenHandler {

	protected IRunContentConsumer consumer;
	protected OOXMLParser.ISaver saver;

	public AlternateContentHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver) {
		super(-10, "AlternateContent");
		// With a null saver the constructor returns early, so both saver and consumer stay null.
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
		// Children are matched after stripping the prefix of the namespace with ID -10, the same
		// ID given to the superclass.
		String tagName=StripTagName(localName, parser.GetNameSpaceByID(-10));

		// A Choice child is skipped here rather than given to ChoiceHandler, so only the Fallback
		// branch is ever parsed.
		if (tagName.compareTo("Choice")==0) {
			parser.StartUnknownTag();

		}else if (tagName.compareTo("Fallback")==0) {
			StartAndPushHandler(new FallbackHandler(consumer, saver), parser, localName, attributes);
		}else{
			parser.StartUnknownTag();
		}
	}
}
