/*
 * Line style that keeps a theme line index and an optional style color. When resolved against a
 * theme, it wraps that theme's line properties in a getter.
 */
package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

import javax.annotation.Nullable;

public class ThemedIndexLineProperties extends ThemedLineProperties {
	private static final long serialVersionUID = -8915973448932255739L;
	private int index;
	private ColorProperty styleColor;

	public ThemedIndexLineProperties(int index) {
		this(index, null);
	}


	public ThemedIndexLineProperties(int index, ColorProperty styleColor) {
		this.index = index;
		this.styleColor = styleColor;
	}

	@Override
	@Nullable
	public LinePropertiesGetter getLineProperties(Theme theme) {
		LineProperties lineProperties = theme.getLinePropertyById(index);
		// A missing entry in the theme gives null rather than a getter around null. Each call
		// builds a new getter.
		return lineProperties != null ? new LinePropertiesGetter(lineProperties) : null;
	}

	@Nullable
	@Override
	public ColorProperty getStyleColor() {
		return styleColor;
	}
}
