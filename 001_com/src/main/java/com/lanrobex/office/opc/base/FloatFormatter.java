/*
 * Converts Float values to and from text at float precision, so parsing "16777217" yields
 * 1.6777216E7.
 */
package com.lanrobex.office.opc.base;

public class FloatFormatter extends BaseFormatter<Float> {

	private static final long serialVersionUID = 3255235334140038066L;

	@Override
	public String serialize(Float ref) {
		return ref.toString();
	}

	@Override
	public Float valueOf(String exp) {
		return Float.valueOf(exp);
	}
}
