/*
 * Abstract line style with two forms: one resolved by theme index and one held as an instance. The
 * create factories choose the form, and getLineProperties turns either into a getter against a
 * theme, or null when there are no properties.
 */
package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

import java.io.Serializable;

import javax.annotation.Nullable;

public abstract class ThemedLineProperties implements Serializable {
	private static final long serialVersionUID = -5043046511657476768L;

	public static ThemedLineProperties create(int index) {
		return new ThemedIndexLineProperties(index);
	}


	/**
	 * The style color travels with the index and is returned unchanged by getStyleColor.
	 */
	public static ThemedLineProperties create(int index, ColorProperty styleColor) {
		return new ThemedIndexLineProperties(index, styleColor);
	}


	public static ThemedLineProperties create(@Nullable LineProperties instance) {
		return new ThemedInstanceLineProperties(instance);
	}

	@Nullable
	public abstract LinePropertiesGetter getLineProperties(Theme theme);

	@Nullable
	public abstract ColorProperty getStyleColor();
}
