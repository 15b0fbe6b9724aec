/*
 * Answers StyleColor with the color given at construction and delegates all other slots to the
 * wrapped scheme. Without a @Nonnull mark, a null styleColor is returned as is for StyleColor.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

public class StyleColorScheme implements ColorScheme, Serializable {
	private static final long serialVersionUID = -7146989828470247531L;

	private ColorScheme scheme;
	private ColorPropertyExt styleColor;
	
	public StyleColorScheme(ColorScheme scheme, ColorPropertyExt styleColor) {
		this.scheme = scheme;
		this.styleColor = styleColor;
	}

	@Override
	public ColorPropertyExt getSchemeColor(ColorSchemeEnum colorIndex) {
		return colorIndex == ColorSchemeEnum.StyleColor ? this.styleColor : this.scheme.getSchemeColor(colorIndex);
	}

}
