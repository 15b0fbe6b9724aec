/*
 * Turns a solidFill element into a FillProperties of type 0 for the fill consumer. The inherited
 * color parsing reports the chosen color to the inner ColorConsumer, which keeps it in a new fill.
 * At the end tag, after the inherited end processing, that fill is passed on. If no color was
 * reported, a type 0 fill with no foreground color is passed instead.
 */
package com.lanrobex.office.OOXML.DrawML.handlers.shapeFills;

import com.lanrobex.office.OOXML.DrawML.handlers.ColorChoiceHandler;
import com.lanrobex.office.OOXML.DrawML.theme.DrawMLTheme;
import com.lanrobex.office.OOXML.DrawML.theme.FillProperties;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.awt.Color;

public class SpprSolidFillHandler extends ColorChoiceHandler {

	protected static class ColorConsumer implements IColorChoiceConsumer {

		/**
		 * Stays null until a color is reported; a later color replaces the earlier fill.
		 */
		FillProperties _fill;
		private IFillChoiceConsumer _consumer;

		ColorConsumer(IFillChoiceConsumer consumer) {
			_consumer = consumer;
		}

		@Override
		public void consumeColor(String colorName, Color color) {
			FillProperties fill = new FillProperties();
			fill.fillType = 0;
			fill.foreColor = color;
			_fill = fill;
		}

		@Override
		public Color getColorFromTheme(String themeIdxName) {
			return _consumer.getTheme().getColor(themeIdxName);
		}

		@Override
		public DrawMLTheme getTheme() {
			return _consumer.getTheme();
		}
	}

	public SpprSolidFillHandler(IFillChoiceConsumer consumer) {
		super(new ColorConsumer(consumer));
	}

	@Override
	protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
		// The inherited end processing runs first, so a color it reports is already in cc._fill.
		// The cast holds because the constructor always passes a ColorConsumer.
		super.OnTagEnd(parser);
		ColorConsumer cc = (ColorConsumer) _consumer;
		if (cc._fill != null) {
			cc._consumer.consumeFill(cc._fill);
		} else {
			FillProperties fill = new FillProperties();
			fill.fillType = 0;
			cc._consumer.consumeFill(fill);
		}
	}

	@Override
	public boolean expectNameSpaces() {
		return false;
	}

}
