package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.DrawML.handlers.shapeFills.IFillChoiceConsumer;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

public class FormatSchemeHandler extends OOXMLSequenceHandler {

	static public final int BACKGROUND_FILL = 1;

	static public class FillPropertiesConsumer implements IFillChoiceConsumer {
		DrawMLTheme _theme;
		int _fillType;

		public FillPropertiesConsumer(DrawMLTheme theme, int fillType) {
			_theme = theme;
			_fillType = fillType;
		}

		@Override
		public void consumeFill(FillProperties fp) {
			// Type 0 goes to the ordinary fill list; any other value, such as BACKGROUND_FILL,
			// goes to the background list.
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

		// Only the fill and line style lists are handled; fills use consumer type 0, so they are
		// never stored as background fills.
		OOXMLSequenceDescriptor descriptors[] = {
				new DMLSequenceDescriptor("fillStyleLst", new FillHandler(
						new FillPropertiesConsumer(theme, 0)), true),
				new DMLSequenceDescriptor("lnStyleLst",
						new LineStyleListHandler(theme), true) };

		_sequenceDescription = descriptors;
	}
}
