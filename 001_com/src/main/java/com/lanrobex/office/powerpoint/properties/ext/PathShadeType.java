package com.lanrobex.office.powerpoint.properties.ext;

public enum PathShadeType {
	/**
	 * The shape a path gradient spreads out from.
	 */
	Rectangle, Circle, Shape
}
