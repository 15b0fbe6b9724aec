package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

/** A path point whose x and y are kept as text, since they may name shape guides. */
public class Point2DStringHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IPointStringConsumer {
		void point(String x, String y);
	}

	protected IPointStringConsumer _consumer;

	public Point2DStringHandler(IPointStringConsumer consumer) {
		// A null tag name, as with the other point handlers.
		super(-1000, null);
		_consumer = consumer;
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		// Values are passed as given and are null when the attribute is absent; nothing is parsed
		// here, so guide names pass through unchanged.
		_consumer.point(getAttribute(attributes, "x", parser), getAttribute(attributes, "y", parser));
		super.StartParsingTag(name, attributes, parser);
	}
}
