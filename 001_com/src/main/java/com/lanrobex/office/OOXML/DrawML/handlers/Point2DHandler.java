package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

/** A point given by its x and y attributes (EMU); a missing one is 0. */
public class Point2DHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IPointConsumer {
		void point(int x, int y);
	}

	protected IPointConsumer _consumer;

	public Point2DHandler(IPointConsumer consumer) {
		// A null tag name: the handler takes whatever element it is attached to.
		super(-1000, null);
		_consumer = consumer;
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		String x = getAttribute(attributes, "x", parser);
		String y = getAttribute(attributes, "y", parser);
		// Values are parsed as int; only a missing attribute defaults to 0. The consumer is called
		// before the superclass start runs.
		_consumer.point(x != null ? Integer.parseInt(x) : 0, y != null ? Integer.parseInt(y) : 0);
		super.StartParsingTag(name, attributes, parser);
	}
}
