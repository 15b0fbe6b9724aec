/*
 * Top handler for the theme elements, routing the color scheme, font scheme and format scheme to
 * their handlers in that order, all writing into one shared DrawMLTheme.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.DrawML.handlers.FontSchemeHandler;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLStrictSequenceHandler;

public class ThemeElementsHandler extends OOXMLStrictSequenceHandler {

	public ThemeElementsHandler(DrawMLTheme theme) {
		super("themeElements");

		// Only the font scheme descriptor omits the third argument; the color and format schemes
		// pass true.
		OOXMLSequenceDescriptor descriptors[] = {
				new DMLSequenceDescriptor("clrScheme", new ColorSchemeHandler(
						theme), true),
				new DMLSequenceDescriptor("fontScheme", new FontSchemeHandler(
						theme)),
				new DMLSequenceDescriptor("fmtScheme", new FormatSchemeHandler(
						theme), true) };

		_sequenceDescription = descriptors;
	}
}
