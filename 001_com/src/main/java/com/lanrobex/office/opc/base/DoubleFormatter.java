/*
 * Converts Double values to and from text; Double.toString switches to exponent form, so
 * 10000000.0 serializes as "1.0E7".
 */
package com.lanrobex.office.opc.base;

public class DoubleFormatter extends BaseFormatter<Double> {

	private static final long serialVersionUID = 7670784708203729716L;

	@Override
	public String serialize(Double ref) {
		return ref.toString();
	}

	@Override
	public Double valueOf(String exp) {
		return Double.valueOf(exp);
	}
}
