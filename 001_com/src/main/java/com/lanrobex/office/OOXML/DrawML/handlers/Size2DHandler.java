package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

/** A size given by its cx and cy attributes (EMU); a missing one is 0. */
public class Size2DHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface ISizeConsumer {
		void size(int cx, int cy);
	}

	protected ISizeConsumer _consumer;

	public Size2DHandler(ISizeConsumer consumer) {
		// A null tag name: the handler takes whatever element it is attached to.
		super(-1000, null);
		_consumer = consumer;
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		String cx = getAttribute(attributes, "cx", parser);
		String cy = getAttribute(attributes, "cy", parser);
		// Values are parsed as int; only a missing attribute defaults to 0.
		_consumer.size(cx != null ? Integer.parseInt(cx) : 0, cy != null ? Integer.parseInt(cy) : 0);
		super.StartParsingTag(name, attributes, parser);
	}
}
