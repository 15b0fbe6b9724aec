package com.lanrobex.office.powerpoint.properties.ext;

public enum OfPieType {
	/**
	 * What the second part of a pie-of-pie chart is drawn as.
	 */
	Pie, Bar
}
