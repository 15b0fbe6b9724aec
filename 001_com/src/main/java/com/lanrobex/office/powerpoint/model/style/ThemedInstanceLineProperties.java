/*
 * Line style holding a fixed line properties instance, which may be null. It ignores the theme it
 * is given.
 */
package com.lanrobex.office.powerpoint.model.style;

import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

import javax.annotation.Nullable;

public class ThemedInstanceLineProperties extends ThemedLineProperties {
	private static final long serialVersionUID = -508693281280858373L;
	private LineProperties lineProperties;


	public ThemedInstanceLineProperties(@Nullable LineProperties instance) {
		lineProperties = instance;
	}

	@Override
	@Nullable
	public LinePropertiesGetter getLineProperties(Theme theme) {
		return lineProperties != null ? new LinePropertiesGetter(lineProperties) : null;
	}

	@Nullable
	@Override
	public ColorProperty getStyleColor() {
		// A fixed instance carries no style color, so this is null, unlike the index-based form,
		// which returns whatever color it was built with.
		return null;
	}
}
