package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;

import javax.annotation.Nullable;

/**
 * Holds a fill directly; the theme argument is ignored.
 */
public class ThemedInstanceFillProperty extends ThemedFillProperty {
	private static final long serialVersionUID = 1L;
	private FillProperty fill;

	public ThemedInstanceFillProperty(@Nullable FillProperty fill) {
		this.fill = fill;
	}

	@Override
	@Nullable
	public FillProperty getFillProperty(Theme theme) {
		return fill;
	}

	/**
	 * Never carries a style color.
	 */
	@Override
	@Nullable
	public ColorProperty getStyleColor() {
		return null;
	}
}
