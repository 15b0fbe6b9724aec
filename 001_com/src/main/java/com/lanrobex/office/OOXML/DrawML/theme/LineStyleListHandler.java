/*
 * Handles a line style list by passing each ln element to a SpprLineHandler, whose consumer
 * appends the result to the theme's line list in document order.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.DrawML.handlers.ILineChoiceConsumer;
import com.lanrobex.office.OOXML.DrawML.handlers.SpprLineHandler;
import com.lanrobex.office.OOXML.OOXMLChoiceHandler;
import com.lanrobex.office.OOXML.OOXMLTagHandler;

import java.util.HashMap;

public class LineStyleListHandler extends OOXMLChoiceHandler {

	/**
	 * Bridge from the line handler to DrawMLTheme; it only appends lines and exposes the theme.
	 */
	static public class LinePropertiesConsumer implements ILineChoiceConsumer {

		DrawMLTheme _theme;

		public LinePropertiesConsumer(DrawMLTheme theme) {
			_theme = theme;
		}

		@Override
		public void consumeLine(LineProperties lp) {
			_theme.addLine(lp);
		}

		@Override
		public DrawMLTheme getTheme() {
			return _theme;
		}
	}

	public LineStyleListHandler(DrawMLTheme theme) {
		super(null);
		// One consumer shared by the single handler built below.
		LinePropertiesConsumer consumer = new LinePropertiesConsumer(theme);

		HashMap<String, OOXMLTagHandler> childMap = new HashMap<String, OOXMLTagHandler>();
		childMap.put("ln", new SpprLineHandler(consumer));
		// -1000 is the DrawingML namespace id
		_map.put(-1000, childMap);
	}

}
