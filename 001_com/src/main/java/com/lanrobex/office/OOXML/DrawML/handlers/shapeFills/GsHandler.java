/*
 * Turns a gradient stop element into a call on a gradient consumer with the stop's position and
 * color. StartParsingTag reads the "pos" attribute into the ColorConsumer, then hands the tag to
 * the inherited color parsing. When that parsing reports a color, consumeColor pairs it with the
 * stored position. Theme lookups made during color parsing go to the same gradient consumer.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.shapeFills;

import com.lanrobex.office.OOXML.DrawML.IThemeGetter;
import com.lanrobex.office.OOXML.DrawML.handlers.ColorChoiceHandler;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.awt.Color;

import org.xml.sax.Attributes;

public class GsHandler extends ColorChoiceHandler {


	public interface GsConsumer extends IThemeGetter{
		void consumeGs(int position, Color color);
		Color getColorFromTheme(String themeIdxName);
	}

	static public class ColorConsumer implements IColorChoiceConsumer {

		/**
		 * The adapter lives as long as its GsHandler, so a stop without "pos" reuses the previous
		 * stop's position, or zero for the first stop.
		 */
		int _nextColorPosition;

		GsConsumer _consumer;

		public ColorConsumer(GsConsumer consumer) {
			_consumer = consumer;
		}

		@Override
		public void consumeColor(String colorName, Color color) {
			// The color name is dropped; only the stored position and the resolved color reach the
			// gradient consumer.
			_consumer.consumeGs(_nextColorPosition, color);

		}

		@Override
		public Color getColorFromTheme(String themeIdxName) {
			return _consumer.getColorFromTheme(themeIdxName);
		}

		@Override
		public DrawMLTheme getTheme() {
			return _consumer.getTheme();
		}

	}

	public GsHandler(GsConsumer consumer) {
		super(new ColorConsumer(consumer));
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes,
			OOXMLParser parser) throws OOXMLException {
		String posAttr = getAttribute(attributes, "pos", parser);
		// The cast holds because the constructor always passes a ColorConsumer to the superclass.
		// The position is set before the inherited parsing runs, so the color reported for this
		// stop sees it.
		if(posAttr != null){
			((ColorConsumer)_consumer)._nextColorPosition = Integer.parseInt(posAttr);
		}
		super.StartParsingTag(name, attributes, parser);
	}


	@Override
	public String getTagName() {
		return "gs";
	}

	@Override
	public boolean expectNameSpaces() {
		return false;
	}

}
