package com.lanrobex.office.util.optionalProperties;

/**
 * A yes/no property that a document may leave unset (a null reference).
 */
public enum OptionalBool {
	/**
	 * Unset is null, so test for null before a switch on this type.
	 */
	TRUE, FALSE
}
