/*
 * Parses a drawing element by sending its inline and anchor children, matched in namespace ID
 * -1001, to new InlineHandler or AnchorHandler instances. Both receive the run content consumer
 * given to the constructor. Any other child is skipped as an unknown tag.
 */
package com.lanrobex.office.wio.convert.docx.drawing;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;
import com.lanrobex.office.wio.convert.docx.txbxContent.AnchorHandler;
import com.lanrobex.office.wio.convert.docx.txbxContent.InlineHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DocxDrawingHandler extends OOXMLFixedTagWithChildrenHandler {

	IRunContentConsumer consumer;

	public DocxDrawingHandler(IRunContentConsumer consumer) {
		super("drawing");
		this.consumer = consumer;

	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException
	{
		super.OnTagEnd(parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String namespaceURI,
			Attributes atts) throws SAXException {

		String strippedName = StripTagName(namespaceURI,parser.GetNameSpaceByID(-1001));
			if ("inline".equals(strippedName)) {
				// A new handler is built for each child rather than reused, unlike ShapeHandler's
				// single image handler.
				StartAndPushHandler(new InlineHandler(consumer), parser, namespaceURI, atts);
			} else if ("anchor".equals(strippedName)) {
				StartAndPushHandler(new AnchorHandler(consumer), parser, namespaceURI, atts);
			} else {
				parser.StartUnknownTag();
			}
	}

}
