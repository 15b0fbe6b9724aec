/*
 * Converts Long values to and from decimal text; parsing "9223372036854775808", one past the
 * maximum, throws NumberFormatException.
 */
package com.lanrobex.office.opc.base;

public class LongFormatter extends BaseFormatter<Long> {

	private static final long serialVersionUID = -6027087129427587792L;

	@Override
	public String serialize(Long ref) {
		return ref.toString();
	}

	@Override
	public Long valueOf(String exp) {
		return Long.valueOf(exp);
	}
}
