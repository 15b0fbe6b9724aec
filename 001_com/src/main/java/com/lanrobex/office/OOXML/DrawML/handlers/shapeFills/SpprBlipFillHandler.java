/*
 * Handles a picture fill by passing the tag to the inherited picture-fill parsing, which works
 * against one PictureBuilder shared by every instance of this class.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.shapeFills;

import com.lanrobex.office.OOXML.DrawML.PictureBuilder;
import com.lanrobex.office.OOXML.DrawML.handlers.BlipFillHandler;
import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

public class SpprBlipFillHandler extends BlipFillHandler {

	FillProperties _fill;
	private IFillChoiceConsumer _consumer;
	/**
	 * Created once when the class loads and given to the superclass of each instance, so all
	 * instances work on the same builder.
	 */
	static PictureBuilder _pictureBuilder;
	static {
		_pictureBuilder = new PictureBuilder();
	}

	public SpprBlipFillHandler(IFillChoiceConsumer consumer) {
		super(_pictureBuilder);
		_consumer = consumer;
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		super.OnTagEnd(parser);
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		// A new fill object of type 3 is made for each tag, before the inherited start processing.
		_fill = new FillProperties();
		_fill.fillType = 3;
		super.StartParsingTag(name, attributes, parser);
	}
}
