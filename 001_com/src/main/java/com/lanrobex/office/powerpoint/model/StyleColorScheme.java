/*
 * StyleColor returns the color passed to the constructor, which is not annotated and so may be
 * null, and every other index is delegated to the wrapped scheme.
 */
package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.properties.ColorProperty;

public class StyleColorScheme implements ColorScheme {

	private ColorScheme scheme;
	private ColorProperty styleColor;

	public StyleColorScheme(ColorScheme scheme, ColorProperty styleColor) {
		this.scheme = scheme;
		this.styleColor = styleColor;
	}
	
	@Override
	public ColorProperty getSchemeColor(ColorSchemeEnum colorIndex) {
		if (colorIndex == ColorSchemeEnum.StyleColor) {
			return styleColor;
		} else {
			return scheme.getSchemeColor(colorIndex);
		}
	}
}
