/*
 * Reports a no-fill choice. Each start tag immediately sends the consumer a new FillProperties of
 * type -1, then lets the attribute-only base handler finish the tag.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.shapeFills;

import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

/**
 * Reports a fill without any fill type to the fill consumer.
 */
public class SpprNoFillHandler extends OOXMLFixedTagAttrOnlyHandler {

	IFillChoiceConsumer _consumer;

	public SpprNoFillHandler(IFillChoiceConsumer consumer) {
		super(null);
		_consumer = consumer;
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		FillProperties fp = new FillProperties();
		fp.fillType = -1;
		// Each call makes a new object, so later tags never change a fill the consumer already
		// holds.
		_consumer.consumeFill(fp);
		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public boolean expectNameSpaces() {
		return false;
	}


}
