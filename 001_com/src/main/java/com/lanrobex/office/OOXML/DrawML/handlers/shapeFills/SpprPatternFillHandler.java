/*
 * Reports a pattern fill as soon as its tag starts. The consumer gets a new FillProperties whose
 * only value set here is type 1.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.shapeFills;

import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

import org.xml.sax.Attributes;

/**
 * The pattern details are not parsed; only a fill property with the
 * pattern fill type is reported.
 */
public class SpprPatternFillHandler extends OOXMLSequenceHandler {

	private IFillChoiceConsumer _consumer;

	public SpprPatternFillHandler(IFillChoiceConsumer consumer) {
		super(null);
		_consumer = consumer;
		// With an empty sequence description, no child of the pattern element is declared for a
		// dedicated handler.
		_sequenceDescription = new OOXMLSequenceDescriptor[]{};
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		FillProperties fill = new FillProperties();
		fill.fillType = 1;
		// The report is made at the start tag; nothing done at the end tag adds to it.
		_consumer.consumeFill(fill);
		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public boolean expectNameSpaces() {
		return false;
	}

}
