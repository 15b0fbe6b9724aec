/*
 * Wraps another scheme and answers the StyleColor slot with the fixed color given at construction.
 * Every other slot is passed to the wrapped scheme, which is never asked for StyleColor.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

import javax.annotation.Nonnull;

public class ColorSchemeStyleColorOverride implements ColorScheme, Serializable {
	private static final long serialVersionUID = -4821356754314520183L;

	private ColorScheme scheme;
	private ColorPropertyExt styleColor;
	
	public ColorSchemeStyleColorOverride(ColorScheme scheme, @Nonnull ColorPropertyExt styleColor) {
		this.scheme = scheme;
		this.styleColor = styleColor;
	}

	@Override
	public ColorPropertyExt getSchemeColor(ColorSchemeEnum colorIndex) {
		return colorIndex == ColorSchemeEnum.StyleColor ? this.styleColor : this.scheme.getSchemeColor(colorIndex);
	}

}
