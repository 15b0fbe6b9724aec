package com.lanrobex.office.OOXML.values;

/**
 * A decimal integer attribute value. Text that is no number leaves the value at its default, 0.
 */
public class OOXMLIntegerValue extends OOXMLValue {

	private int _value;

	public OOXMLIntegerValue() {
	}

	public OOXMLIntegerValue(String text) {
		InitFormString(text);
	}

	public void InitFormString(String text) {
		// Reset first, so absent, invalid or out-of-int-range text leaves 0 and default, never an
		// earlier number.
		_value = 0;
		setDefault(true);
		if (text != null) {
			try {
				_value = Integer.parseInt(text.trim());
				setDefault(false);
			} catch (NumberFormatException e) {
				// not a number: the default stays
			}
		}
	}

	public Integer GetValue() {
		return _value;
	}
}
