package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.properties.ColorProperty;

/**
 * A theme's colour scheme: the colour of each named slot.
 */
public interface ColorScheme {

	/**
	 * Dark1 to HyperlinkFollowed are the twelve colours a theme's scheme defines; Text1 to
	 * Background2 name them through a colour map.
	 */
	enum ColorSchemeEnum {
		Dark1, Light1, Dark2, Light2, Accent1, Accent2, Accent3, Accent4, Accent5, Accent6, Hyperlink,
		HyperlinkFollowed, Text1, Text2, Background1, Background2, StyleColor, TextColor
	}

	/**
	 * Something that holds a colour scheme (a theme, a slide and its master), looked up when a colour is resolved.
	 */
	interface ColorSchemeReference {
		ColorScheme getColorScheme();
	}

	ColorProperty getSchemeColor(ColorSchemeEnum colorIndex);
}
