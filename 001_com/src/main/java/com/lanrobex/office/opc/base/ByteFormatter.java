/*
 * Converts Byte values to and from decimal text; parsing throws NumberFormatException outside -128
 * to 127, so "200" fails.
 */
package com.lanrobex.office.opc.base;

/**
 * 对Byte进行序列化。
 */
public class ByteFormatter extends BaseFormatter<Byte> {

	private static final long serialVersionUID = 1420129160026320777L;

	@Override
	public String serialize(Byte ref) {
		return ref.toString();
	}

	@Override
	public Byte valueOf(String exp) {
		return Byte.valueOf(exp);
	}
}
