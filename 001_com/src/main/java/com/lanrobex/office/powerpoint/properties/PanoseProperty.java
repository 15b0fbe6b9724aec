/*
 * Holds a raw byte array as a Property whose equality compares array contents.
 */
package com.lanrobex.office.powerpoint.properties;

import java.util.Arrays;

public class PanoseProperty implements Property {

	private static final long serialVersionUID = -6806123650822180647L;

	private byte[] value;

	public PanoseProperty(byte[] value) {
		// Keeps the caller's array reference, and getValue returns that same array, so changes
		// made through either reach this property.
		this.value = value;
	}

	@Override
	public boolean equals(Property property) {
		// Two null arrays compare equal under Arrays.equals.
		return property instanceof PanoseProperty ? Arrays.equals(value,
				((PanoseProperty) property).value) : false;
	}

	public byte[] getValue() {
		return value;
	}

	@Override
	public String toString()
	{
		return "PANOSE(" + value + ")";
	}
}
