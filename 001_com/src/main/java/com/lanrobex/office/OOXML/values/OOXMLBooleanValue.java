package com.lanrobex.office.OOXML.values;

/**
 * An on/off attribute value (ST_OnOff, xsd:boolean and VML's "t"/"f"). An absent value is on,
 * as for a toggle property written without val.
 */
public class OOXMLBooleanValue extends OOXMLValue {

	private boolean _value = true;

	public void InitFormString(String text) {
		// No attribute means on, and it is marked default so callers can tell it from an explicit
		// "true".
		if (text == null) {
			_value = true;
			setDefault(true);
		} else {
			_value = ParseString(text);
			setDefault(false);
		}
	}

	public Boolean GetValue() {
		return _value;
	}

	/** "true", "1", "on" and "t" (in any case) are true; any other text is false. */
	public static boolean ParseString(String text) {
		// Trimmed first, so " 1 " is true; "false", "0", "off" and unknown text are false.
		String value = text.trim();
		return "true".equalsIgnoreCase(value) || "1".equals(value) || "on".equalsIgnoreCase(value)
				|| "t".equalsIgnoreCase(value);
	}
}
