/*
 * Handles a shape element whose children are matched in namespace ID -5. It passes imagedata
 * children to one ImageDataHandler built at construction and treats every other child as an
 * unknown tag.
 */
package com.lanrobex.office.wio.convert.docx.document;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ShapeHandler  extends OOXMLFixedTagHandler
{
	protected ImageDataHandler _imageDataHandler;

	public ShapeHandler(ImageDataHandler.IImageDataConsumer consumer) {
		super(-5, "shape");

		_imageDataHandler = new ImageDataHandler(consumer);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String namespaceURI, Attributes atts) throws SAXException{
		String strippedName = StripTagName(namespaceURI, parser.GetNameSpaceByID(-5));

		if (strippedName.compareTo("imagedata") == 0)
		{
			// The same ImageDataHandler instance is reused for every imagedata child this handler
			// meets.
			StartAndPushHandler(_imageDataHandler, parser, namespaceURI, atts);
		}
		else
			parser.StartUnknownTag();
	}
}
