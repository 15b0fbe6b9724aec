/*
 * Wraps another scheme so that TextColor resolves to the Nonnull color given at construction,
 * while every other index, StyleColor included, is delegated to the wrapped scheme. This lets the
 * two single-index wrappers nest in either order.
 */
package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.properties.ColorProperty;

import javax.annotation.Nonnull;

public class ColorSchemeTextColorOverride implements ColorScheme {

	
	private ColorScheme scheme;
	private ColorProperty textColor;

	public ColorSchemeTextColorOverride(ColorScheme scheme, @Nonnull ColorProperty textColor) {
		this.scheme = scheme;
		this.textColor = textColor;
	}
	
	@Override
	public ColorProperty getSchemeColor(ColorSchemeEnum colorIndex) {
		if (colorIndex == ColorSchemeEnum.TextColor) {
			return textColor;
		} else {
			return scheme.getSchemeColor(colorIndex);
		}
	}
}
