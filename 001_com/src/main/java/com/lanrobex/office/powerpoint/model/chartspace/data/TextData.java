package com.lanrobex.office.powerpoint.model.chartspace.data;

import java.io.Serializable;

/**
 * A text value of a chart (a category name, a series' name).
 */
public class TextData implements Serializable {
	/**
	 * Needed because NativeDataSetProvider takes only Serializable data.
	 */
	private static final long serialVersionUID = 1L;

	private final String value;

	public TextData(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
