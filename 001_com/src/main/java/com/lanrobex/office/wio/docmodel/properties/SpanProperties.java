package com.lanrobex.office.wio.docmodel.properties;

/**
 * Character (span) properties, ids from 100: 100 font, 104 italic, 105 bold, 106 underline,
 * 107 size in half points, 108 text colour, 109 shading, 112 baseline, 113 underline colour,
 * 114 strike-through, 119 highlight, 127 small caps, 128 all caps. DEFAULTS holds the values used when an id is unset.
 */
public class SpanProperties extends HashMapElementProperties {
	private static final long serialVersionUID = 1L;

	public static final SpanProperties DEFAULTS;

	static {
		DEFAULTS = new SpanProperties();
		// Only the ids set here have defaults. 113 (underline colour) has none, so it stays unset.
		DEFAULTS.setProperty(100, IntProperty.create(0));
		DEFAULTS.setProperty(104, BooleanProperty.FALSE);
		DEFAULTS.setProperty(105, BooleanProperty.FALSE);
		DEFAULTS.setProperty(106, IntProperty.create(0));
		// Sizes are in half points, so 24 means 12 pt.
		DEFAULTS.setProperty(107, IntProperty.create(24));
		DEFAULTS.setProperty(108, ColorProperty.AUTOCOLOR);
		// Text colour and shading both default to AUTOCOLOR.
		DEFAULTS.setProperty(109, ColorProperty.AUTOCOLOR);
		DEFAULTS.setProperty(112, IntProperty.create(0));
		DEFAULTS.setProperty(114, IntProperty.create(0));
		DEFAULTS.setProperty(119, HighlightProperty.None);
		DEFAULTS.setProperty(127, BooleanProperty.FALSE);
		DEFAULTS.setProperty(128, BooleanProperty.FALSE);
	}
}
