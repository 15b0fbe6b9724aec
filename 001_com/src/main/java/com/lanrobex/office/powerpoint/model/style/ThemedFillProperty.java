/*
 * Describes a fill that is either looked up later in a theme by index, with an optional style
 * color, or held directly as a fill instance. The static create methods pick the form, and callers
 * resolve either one through getFillProperty with a theme.
 */
package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;

import java.io.Serializable;

import javax.annotation.Nullable;

public abstract class ThemedFillProperty implements Serializable {

	private static final long serialVersionUID = -178500160147986953L;

	public static ThemedFillProperty create(int index) {
		return new ThemedIndexFillProperty(index);
	}


	public static ThemedFillProperty create(int index, ColorProperty styleColor) {
		return new ThemedIndexFillProperty(index, styleColor);
	}


	/**
	 * Wraps a fixed fill, which may be null, instead of a theme index.
	 */
	public static ThemedFillProperty create(@Nullable FillProperty fill) {
		return new ThemedInstanceFillProperty(fill);
	}

	@Nullable
	public abstract FillProperty getFillProperty(Theme theme);

	@Nullable
	public abstract ColorProperty getStyleColor();
}
