package com.lanrobex.office.wio.docmodel.properties;

/**
 * One list level's definition, ids from 900: 900 numbering on, 902 number format, 903 alignment,
 * 905 legal numbering, 906 suffix, 907 level text, 908 start at, 909 paragraph properties.
 * DEFAULTS holds the values used when an id is unset.
 */
public class LvlProperties extends HashMapElementProperties {
	private static final long serialVersionUID = 1L;

	public static final LvlProperties DEFAULTS;

	static {
		// 907 (level text) and 909 (paragraph properties) get no default and stay unset. 908 makes
		// numbering start at 0.
		DEFAULTS = new LvlProperties();
		DEFAULTS.setProperty(900, IntProperty.create(1));
		DEFAULTS.setProperty(902, IntProperty.create(0));
		DEFAULTS.setProperty(903, IntProperty.create(0));
		DEFAULTS.setProperty(905, BooleanProperty.FALSE);
		DEFAULTS.setProperty(906, IntProperty.create(0));
		DEFAULTS.setProperty(908, IntProperty.create(0));
	}
}
