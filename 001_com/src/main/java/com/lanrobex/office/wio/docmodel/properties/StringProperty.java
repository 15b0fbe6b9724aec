/*
 * Holds a non-null string as a property value. Equality compares the text of two string
 * properties. Cloning produces a new property backed by its own String instance.
 */
package com.lanrobex.office.wio.docmodel.properties;

import junit.framework.Assert;

import javax.annotation.Nonnull;

public class StringProperty extends Property {
	private static final long serialVersionUID = 5893822384170292978L;
	private String value;

	public StringProperty(@Nonnull String value) {
		// JUnit's assertion throws an AssertionFailedError on null, so a property can never wrap a
		// null value.
		Assert.assertNotNull(value);
		this.value = value;
	}

	public static StringProperty create(@Nonnull String value) {
		return new StringProperty(value);
	}

	public String getValue() {
		return value;
	}

	/**
	 * Declared with a Property parameter, so it overloads Object.equals rather than overriding it.
	 */
	@Override
	public boolean equals(Property prop) {
		return prop instanceof StringProperty
				&& value.equals(((StringProperty) prop).value);
	}

	@Override
	public String toString() {
		return "S(" + value + ")";
	}
	
	@Override
	public StringProperty clone() throws CloneNotSupportedException {
		String valueClone = new String(value);
		StringProperty p = new StringProperty(valueClone);
		return p;
	}
}
