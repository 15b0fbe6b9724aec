package com.lanrobex.office.powerpoint.properties.ext;

public enum LayoutTargetEnum {
	/**
	 * Whether a layout covers only the plot, or the axis labels as well.
	 */
	Inner, Outer
}
