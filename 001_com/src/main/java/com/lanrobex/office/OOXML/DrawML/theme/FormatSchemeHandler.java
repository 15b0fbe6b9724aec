/*
 * Parses a theme format scheme, sending fill styles, line styles and background fill styles into
 * the theme's three style lists. Each style is appended as it is parsed, so its position in the
 * document list becomes the index later passed to getFill, getLine or getBgFill.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.IFillChoiceConsumer;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

public class FormatSchemeHandler extends OOXMLSequenceHandler {

	static public final int BACKGROUND_FILL = 1;

	/**
	 * One consumer per target list; the type chosen at construction decides which list every fill
	 * it receives goes to.
	 */
	static public class FillPropertiesConsumer implements IFillChoiceConsumer {
		DrawMLTheme _theme;
		int _fillType;

		public FillPropertiesConsumer(DrawMLTheme theme, int fillType) {
			_theme = theme;
			_fillType = fillType;
		}

		@Override
		public void consumeFill(FillProperties fp) {
			// Only 0 selects the normal fill list; BACKGROUND_FILL or any other value goes to the
			// background list.
			if (_fillType == 0) {
				_theme.addFill(fp);
			} else {
				_theme.addBgFill(fp);
			}
		}

		@Override
		public DrawMLTheme getTheme() {
			return _theme;
		}

	}

	public FormatSchemeHandler(DrawMLTheme theme) {
		super("fmtScheme");

		// The fill, line style and background fill lists are handled; fills use consumer type 0,
		// background fills use BACKGROUND_FILL.
		OOXMLSequenceDescriptor descriptors[] = {
				new DMLSequenceDescriptor("fillStyleLst", new FillHandler(
						new FillPropertiesConsumer(theme, 0)), true),
				new DMLSequenceDescriptor("lnStyleLst",
						new LineStyleListHandler(theme), true),
				new DMLSequenceDescriptor("bgFillStyleLst", new FillHandler(
						new FillPropertiesConsumer(theme, BACKGROUND_FILL)), true) };

		_sequenceDescription = descriptors;
	}
}
