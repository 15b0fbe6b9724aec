package com.lanrobex.office.powerpoint.properties.ext;

public enum SpecialSpanEnum {
	/**
	 * Marks a span as empty text or a line break; None marks neither.
	 */
	EmptyText, Br, None
}
