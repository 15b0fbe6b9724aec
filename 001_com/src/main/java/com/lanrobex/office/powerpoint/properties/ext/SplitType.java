package com.lanrobex.office.powerpoint.properties.ext;

public enum SplitType {
	/**
	 * How a pie-of-pie chart picks the points for its second part.
	 */
	Auto, Custom, Percentage, Position, Value
}
