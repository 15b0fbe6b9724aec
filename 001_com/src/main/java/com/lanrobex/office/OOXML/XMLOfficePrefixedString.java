package com.lanrobex.office.OOXML;

import java.io.Serializable;

/**
 * A relationship type. Types under "http://schemas.openxmlformats.org/" are kept as their suffix
 * (for example "officeDocument/2006/relationships/image"), so they are given and looked up by it;
 * any other type is kept whole.
 */
public class XMLOfficePrefixedString implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final String PREFIX = "http://schemas.openxmlformats.org/";

	private final String _value;
	private final boolean _standard;

	/** Takes a full type or the suffix of a standard one. */
	public XMLOfficePrefixedString(String value) {
		if (value.startsWith(PREFIX)) {
			_value = value.substring(PREFIX.length());
			_standard = true;
		} else {
			_value = value;
			// A value with no ':' is no URI, so it is taken as a standard suffix and getFullString
			// puts PREFIX back in front.
			_standard = value.indexOf(':') < 0;
		}
	}

	public boolean hasStandardSuffix(String suffix) {
		// A non-standard type never matches, even when its text equals the suffix.
		return _standard && _value.equals(suffix);
	}

	public String getFullString() {
		return _standard ? PREFIX + _value : _value;
	}

	@Override
	public String toString() {
		return getFullString();
	}
}
