/*
 * Wraps another scheme and answers the TextColor slot with the fixed color given at construction.
 * Every other slot is passed to the wrapped scheme, which is never asked for TextColor.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

import javax.annotation.Nonnull;

public class ColorSchemeTextColorOverride implements ColorScheme, Serializable {
	private static final long serialVersionUID = -7500652178776495441L;
	
	private ColorScheme scheme;
	private ColorPropertyExt textColor;

	public ColorSchemeTextColorOverride(ColorScheme scheme, @Nonnull ColorPropertyExt textColor) {
		this.scheme = scheme;
		this.textColor = textColor;
	}

	@Override
	public ColorPropertyExt getSchemeColor(ColorSchemeEnum colorIndex) {
		return colorIndex == ColorSchemeEnum.TextColor ? this.textColor : this.scheme.getSchemeColor(colorIndex);
	}

}
