/*
 * Wraps another scheme so that StyleColor resolves to the Nonnull color given at construction,
 * while every other index is delegated unchanged. Because the inner scheme can be any ColorScheme,
 * this wrapper can be stacked with the TextColor wrapper.
 */
package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.properties.ColorProperty;

import javax.annotation.Nonnull;

public class ColorSchemeStyleColorOverride implements ColorScheme {

	
	private ColorScheme scheme;
	private ColorProperty styleColor;

	public ColorSchemeStyleColorOverride(ColorScheme scheme, @Nonnull ColorProperty styleColor) {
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
