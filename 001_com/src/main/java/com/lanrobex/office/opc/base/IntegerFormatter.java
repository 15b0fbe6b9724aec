/*
 * Converts Integer values to and from decimal text; parsing rejects surrounding spaces, so " 1"
 * throws NumberFormatException.
 */
package com.lanrobex.office.opc.base;

public class IntegerFormatter extends BaseFormatter<Integer> {

	private static final long serialVersionUID = -1767514981907067442L;

	@Override
	public String serialize(Integer ref) {
		return ref.toString();
	}

	@Override
	public Integer valueOf(String exp) {
		return Integer.valueOf(exp);
	}
}
