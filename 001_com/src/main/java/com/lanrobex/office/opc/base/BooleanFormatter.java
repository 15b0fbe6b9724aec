/*
 * Converts Boolean values to and from text; parsing treats case-insensitive "true" or "1" as true
 * and any other text, including null, as false.
 */
package com.lanrobex.office.opc.base;

public class BooleanFormatter extends BaseFormatter<Boolean> {

	private static final long serialVersionUID = 5136554246778616806L;

	@Override
	public String serialize(Boolean ref) {
		return ref.booleanValue() ? "true" : "false";
	}

	@Override
	public Boolean valueOf(String exp) {
		if (!"true".equalsIgnoreCase(exp) && !"1".equals(exp))
			return false;
		return true;
	}
}
