package com.lanrobex.office.OOXML.values;

/**
 * A text attribute value.
 */
public class OOXMLStringValue extends OOXMLValue {

	private String _value;

	public OOXMLStringValue() {
	}

	public OOXMLStringValue(String text) {
		InitFormString(text);
	}

	public void InitFormString(String text) {
		_value = text;
		// An empty string counts as given; only null is default.
		setDefault(text == null);
	}

	public String GetValue() {
		return _value;
	}
}
