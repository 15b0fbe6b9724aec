package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.DrawML.PictureBuilder;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLNameSpace;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A blipFill element: the relationship id of its blip's image (r:embed) goes to the picture
 * builder; the other children are skipped.
 */
public class BlipFillHandler extends OOXMLFixedTagWithChildrenHandler {

	protected PictureBuilder _pictureBuilder;

	public BlipFillHandler(PictureBuilder pictureBuilder) {
		// -1000 is the DrawingML namespace ID, the same one DMLSequenceDescriptor uses.
		super(-1000, "blipFill");
		_pictureBuilder = pictureBuilder;
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
		if (StripTagName(name, parser).equals("blip")) {
			// relationships namespace, ID -200 in the parsers that read drawings
			OOXMLNameSpace rels = parser.GetNameSpaceByID(-200);
			// When the document declares no relationships namespace, the prefix "r:" is assumed.
			String embed = attributes.getValue((rels != null ? rels.getPrefix() : "r:") + "embed");
			if (embed != null) {
				_pictureBuilder.setBlipId(embed);
			}
		}
		// Every child, blip included, is skipped after its attributes are read, so nested elements
		// such as extensions are ignored.
		parser.StartUnknownTag();
	}
}
