package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * How a gradient fill gets its colours: one colour, two colours, or preset stops.
 */
public enum GradientColorType {
	/**
	 * The three ways a gradient gets its colours, from a single colour up to a list of stops.
	 */
	OneColor, TwoColors, PresetColors
}
