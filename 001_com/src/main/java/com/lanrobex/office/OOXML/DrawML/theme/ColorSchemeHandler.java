/*
 * Collects the twelve named colors of a theme color scheme into a DrawMLTheme. Each child element
 * name gets its own ColorChoiceHandler that calls back into this object, which stores colors in
 * the shared theme and reads them back through the theme's color map.
 */
package com.lanrobex.office.OOXML.DrawML.theme;

import com.lanrobex.office.OOXML.DrawML.handlers.ColorChoiceHandler;
import com.lanrobex.office.OOXML.DrawML.handlers.DMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceDescriptor;
import com.lanrobex.office.OOXML.OOXMLSequenceHandler;
import com.lanrobex.office.awt.Color;

public class ColorSchemeHandler extends OOXMLSequenceHandler implements
		ColorChoiceHandler.IColorChoiceConsumer {

	/**
	 * Shared with the other theme handlers built over the same theme; every color consumed here
	 * lands in its color table.
	 */
	DrawMLTheme _theme;

	public ColorSchemeHandler(DrawMLTheme theme) {
		super("clrScheme");

		_theme = theme;

		// One descriptor per scheme slot, all calling back into this handler; the array replaces
		// the base class's _sequenceDescription.
		OOXMLSequenceDescriptor descriptors[] = {
				new DMLSequenceDescriptor("dk1", new ColorChoiceHandler(this)),
				new DMLSequenceDescriptor("lt1", new ColorChoiceHandler(this)),
				new DMLSequenceDescriptor("dk2", new ColorChoiceHandler(this)),
				new DMLSequenceDescriptor("lt2", new ColorChoiceHandler(this)),
				new DMLSequenceDescriptor("accent1", new ColorChoiceHandler(
						this)),
				new DMLSequenceDescriptor("accent2", new ColorChoiceHandler(
						this)),
				new DMLSequenceDescriptor("accent3", new ColorChoiceHandler(
						this)),
				new DMLSequenceDescriptor("accent4", new ColorChoiceHandler(
						this)),
				new DMLSequenceDescriptor("accent5", new ColorChoiceHandler(
						this)),
				new DMLSequenceDescriptor("accent6", new ColorChoiceHandler(
						this)),
				new DMLSequenceDescriptor("hlink", new ColorChoiceHandler(this)),
				new DMLSequenceDescriptor("folHlink", new ColorChoiceHandler(
						this)) };

		_sequenceDescription = descriptors;
	}

	@Override
	public void consumeColor(String s, Color c) {
		// Stores under the given name, so a repeated name replaces the earlier color.
		_theme.addColor(s, c);
	}

	@Override
	public Color getColorFromTheme(String s) {
		// Goes through the theme's color map, so an aliased name resolves to the slot it maps to;
		// returns null if nothing is stored under the resolved name.
		return _theme.getColor(s);
	}

	@Override
	public DrawMLTheme getTheme() {
		return _theme;
	}
}
