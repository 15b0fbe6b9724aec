package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

/**
 * Root of a theme part: its themeElements (colour, font and format schemes) and objectDefaults go
 * into the theme.
 */
public class ThemeHandler extends OOXMLSequenceHandler {

	public ThemeHandler(DrawMLTheme theme) {
		super(-1000, "theme");
		// themeElements is required and comes first; objectDefaults is optional.
		OOXMLSequenceDescriptor[] descriptors = {
				new DMLSequenceDescriptor("themeElements", new ThemeElementsHandler(theme), true),
				new DMLSequenceDescriptor("objectDefaults", new ThemeObjectDefaults(theme)) };
		_sequenceDescription = descriptors;
	}
}
