/*
 * Fill that stores only a theme index and an optional style color, and looks up the actual fill in
 * whichever theme is passed in.
 */
package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;

import javax.annotation.Nullable;

public class ThemedIndexFillProperty extends ThemedFillProperty {
	private static final long serialVersionUID = 6228593963585453636L;
	private int index;
	private ColorProperty styleColor;


	public ThemedIndexFillProperty(int index) {
		this(index, null);
	}


	public ThemedIndexFillProperty(int index, ColorProperty styleColor) {
		this.index = index;
		this.styleColor = styleColor;
	}

	@Override
	@Nullable
	public FillProperty getFillProperty(Theme theme) {
		// The lookup runs on each call, so one object can give different fills for different
		// themes. A null theme throws here.
		return theme.getFillPropertyById(index);
	}

	@Nullable
	@Override
	public ColorProperty getStyleColor() {
		return styleColor;
	}
}
