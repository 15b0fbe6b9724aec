package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;

import org.xml.sax.Attributes;

/** A relative rectangle given by its l, t, r and b attributes; a missing one is 0. */
public class RectHandler extends OOXMLFixedTagAttrOnlyHandler {

	public interface IRectConsumer {
		/**
		 * The order is top, left, bottom, right, not the l, t, r, b order of the attributes.
		 */
		void rect(int top, int left, int bottom, int right);
	}

	protected IRectConsumer _consumer;

	public RectHandler(int nameSpaceID, String tagName, IRectConsumer consumer) {
		super(nameSpaceID, tagName);
		_consumer = consumer;
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		// Arguments follow the consumer's order: t, l, b, r.
		_consumer.rect(value(attributes, "t", parser), value(attributes, "l", parser), value(attributes, "b", parser),
				value(attributes, "r", parser));
		super.StartParsingTag(name, attributes, parser);
	}

	private int value(Attributes attributes, String name, OOXMLParser parser) {
		String value = getAttribute(attributes, name, parser);
		// Only a missing attribute gives 0; any other text is parsed as int.
		return value != null ? Integer.parseInt(value) : 0;
	}
}
