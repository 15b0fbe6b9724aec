/*
 * Stores a 10-byte PANOSE font classification as a property. The constructor checks for null and
 * length 10 with JUnit assertions, which throw on failure, and `equals` compares the arrays byte
 * by byte.
 */
package com.lanrobex.office.wio.docmodel.properties;

import java.util.Arrays;

import junit.framework.Assert;

import javax.annotation.Nonnull;

public class PanoseProperty extends Property {
	
	private static final long serialVersionUID = -7297021577858498071L;
	
	private byte[] _value;
	
	public PanoseProperty(@Nonnull byte[] value) {
		Assert.assertNotNull(value);
		Assert.assertEquals(value.length, 10);
		// The array itself is kept, with no copy, and `getValue` hands out the same array.
		_value = value;
	}
	
	@Override
	public boolean equals(Property property) {
		boolean result = false;
		if (property instanceof PanoseProperty) {
			PanoseProperty panos = (PanoseProperty) property;
			if (_value.length == panos._value.length) {
				int i = 0;
				while (i < _value.length) {
					// Returns false at the first differing byte.
					if (_value[i] != panos._value[i]) {
						return result;
					}
					i++;
				}
				result = true;
			}
		}
		return result;
	}
	
	@Nonnull
	public byte[] getValue() {
		return _value;
	}
	
	@Override
	public String toString() {
		return "PANOSE(" + Arrays.toString(_value) + ")";
	}
}
