package com.lanrobex.office.OOXML.DrawML.handlers;

import com.lanrobex.office.OOXML.DrawML.IThemeGetter;
import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.awt.Color;
import com.lanrobex.office.awt.ColorConverter;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An element holding one DrawingML colour (srgbClr, schemeClr, sysClr, scrgbClr or hslClr). The
 * colour is reported with the local name of the holding element, such as "accent1" or "buClr".
 * Colour transforms inside the colour element are not applied.
 */
public class ColorChoiceHandler extends OOXMLFixedTagWithChildrenHandler {

	public interface IColorChoiceConsumer extends IThemeGetter {
		void consumeColor(String tagName, Color color);

		Color getColorFromTheme(String themeIdxName);
	}

	protected IColorChoiceConsumer _consumer;
	protected String _elementName;

	public ColorChoiceHandler(IColorChoiceConsumer consumer) {
		// A null tag name: the handler takes whatever holding element it is given, and
		// StartParsingTag records that element's name.
		super(-1000, null);
		_consumer = consumer;
	}

	@Override
	public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
		// Recorded before the children are read, because the colour is reported under the holder's
		// name, not the colour element's.
		_elementName = StripTagName(name, parser);
		super.StartParsingTag(name, attributes, parser);
	}

	@Override
	public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
		String kind = StripTagName(name, parser);
		Color color = null;
		boolean known = true;
		if (kind.equals("srgbClr")) {
			color = hexColor(getAttribute(attributes, "val", parser));
		} else if (kind.equals("schemeClr")) {
			String val = getAttribute(attributes, "val", parser);
			color = val != null ? _consumer.getColorFromTheme(val) : null;
		} else if (kind.equals("sysClr")) {
			color = hexColor(getAttribute(attributes, "lastClr", parser));
		} else if (kind.equals("scrgbClr")) {
			// Each channel is given in 1000ths of a percent and scaled to 0..255; for example, r
			// 50000 gives 128.
			color = new Color(percent(getAttribute(attributes, "r", parser)) << 16
					| percent(getAttribute(attributes, "g", parser)) << 8 | percent(getAttribute(attributes, "b", parser)));
		} else if (kind.equals("hslClr")) {
			// hue in 60000ths of a degree, saturation and luminance in 1000ths of a percent
			int hue = (int) (parseInt(getAttribute(attributes, "hue", parser)) * 255L / 21600000L);
			// The hue product is computed in long because 21600000 * 255 exceeds the int range;
			// 10800000 (180 degrees) gives 127. All three values passed to HSLtoRGB are 0..255.
			color = ColorConverter.HSLtoRGB(new int[] { hue, percent(getAttribute(attributes, "sat", parser)),
					percent(getAttribute(attributes, "lum", parser)) });
		} else {
			known = false;
		}
		// An unknown element, or a value that cannot be resolved, reports nothing.
		if (known && color != null) {
			_consumer.consumeColor(_elementName, color);
		}
		// The colour element's own children, transforms included, are skipped.
		parser.StartUnknownTag();
	}

	/** "RRGGBB" as a colour; null for a missing or malformed value. */
	private static Color hexColor(String hex) {
		if (hex == null) {
			return null;
		}
		try {
			// Masked to 24 bits, so the resulting colour carries no alpha.
			return new Color(Integer.parseInt(hex, 16) & 0xFFFFFF);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** 1000ths of a percent (0..100000) to 0..255. */
	private static int percent(String value) {
		// Clamped first, so out-of-range input gives 0 or 255; 100000 gives 255.
		int p = Math.max(0, Math.min(100000, parseInt(value)));
		return Math.round(p * 255f / 100000);
	}

	private static int parseInt(String value) {
		try {
			// Missing or unparsable text counts as 0.
			return value != null ? Integer.parseInt(value) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
