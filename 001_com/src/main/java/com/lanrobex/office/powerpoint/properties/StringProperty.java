/*
 * Wraps a String as a Property. create hands back the shared EMPTY instance for an empty string
 * and a new object otherwise.
 */
package com.lanrobex.office.powerpoint.properties;

public class StringProperty implements Property {
	private static final long serialVersionUID = -7534490139176086035L;

	public static final StringProperty EMPTY = new StringProperty("");

	private String value;

	public StringProperty(String value) {
		this.value = value;
	}

	public static StringProperty create(String value) {
		if ("".equals(value)) {
			return EMPTY;
		} else {
			return new StringProperty(value);
		}
	}

	@Override
	public boolean equals(Property property) {
		// Compares the text with compareTo, so equal strings match. An argument that is null or
		// not a StringProperty returns false.
		return (property instanceof StringProperty) ? this.value.compareTo(((StringProperty) property).value) == 0 : false;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public String toString() {
		return "String(" + this.value + ")";
	}
}
