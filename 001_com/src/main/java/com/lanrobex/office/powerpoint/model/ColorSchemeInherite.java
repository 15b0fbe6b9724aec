/*
 * Passes every color lookup unchanged to the scheme that the held ColorSchemeReference returns,
 * asking the reference again on each call instead of caching the scheme.
 */
package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.properties.ColorProperty;

public class ColorSchemeInherite implements ColorScheme {

	private ColorSchemeReference colorSchemeRef;

	
	public ColorSchemeInherite(ColorSchemeReference colorSchemeRef) {
		this.colorSchemeRef = colorSchemeRef;
	}
	
	@Override
	public ColorProperty getSchemeColor(ColorSchemeEnum colorIndex) {
		return colorSchemeRef.getColorScheme().getSchemeColor(colorIndex);
	}

}
