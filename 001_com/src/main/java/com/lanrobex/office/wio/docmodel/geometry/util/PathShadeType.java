package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * The shape a path gradient spreads along.
 */
public enum PathShadeType {
	/**
	 * These constants carry no format codes, only their names and ordinals.
	 */
	Shape, Circle, Rectangle
}
