package com.lanrobex.office.powerpoint.properties.ext;

public enum DisplayBlankEnum {
	/**
	 * How a chart shows a missing value; Zero is the only choice here.
	 */
	Zero
}
