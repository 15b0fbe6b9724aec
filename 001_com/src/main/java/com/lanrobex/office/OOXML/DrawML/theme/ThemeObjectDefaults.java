/*
 * Handles object defaults with a single child, spDef, passed to a ShapeDefaultsHandler over the
 * shared theme.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;

public class ThemeObjectDefaults extends OOXMLSequenceHandler {

	public ThemeObjectDefaults(DrawMLTheme theme) {
		super("objectDefaults");

		// The only descriptor in these theme handlers built with false as its third argument.
		OOXMLSequenceDescriptor descriptors[] = {new DMLSequenceDescriptor("spDef", new ShapeDefaultsHandler(theme), false) };
		_sequenceDescription = descriptors;
	
	}
}
