package com.lanrobex.office.powerpoint.properties.ext;

public enum LayoutModeEnum {
	/**
	 * Whether a manual layout value is a factor of the default or an edge position.
	 */
	Factor, Edge
}
