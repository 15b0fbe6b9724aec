/*
 * Converts Short values to and from decimal text; parsing throws NumberFormatException outside
 * -32768 to 32767, so "40000" fails.
 */
package com.lanrobex.office.opc.base;

public class ShortFormatter extends BaseFormatter<Short> {

	private static final long serialVersionUID = 1903254470512519777L;

	@Override
	public String serialize(Short ref) {
		return ref.toString();
	}

	@Override
	public Short valueOf(String exp) {
		return Short.valueOf(exp);
	}
}
