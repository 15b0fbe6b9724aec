package com.lanrobex.office.wio.docmodel.color.filter;

/**
 * A colour transform of DrawingML (lumMod, hueOff, shade, tint ...): maps an ARGB colour.
 */
public interface IColorFilter {

	/**
	 * Takes and returns one packed ARGB int, so filters can be applied one after another.
	 */
	int filter(int color);
}
