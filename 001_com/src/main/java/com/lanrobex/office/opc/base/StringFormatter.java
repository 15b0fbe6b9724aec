/*
 * Passes strings through unchanged in both directions and compares them with case-sensitive
 * String.equals, so "A" and "a" differ; a null first argument throws.
 */
package com.lanrobex.office.opc.base;

/**
 * 对字符串进行序列化。
 */
public class StringFormatter implements ITypeFormatter<String> {

	private static final long serialVersionUID = -9043082358311315613L;

	@Override
	public String serialize(String ref) {
		return ref;
	}

	@Override
	public String valueOf(String exp) {
		return exp;
	}

	@Override
	public boolean equals(String ref, String exp) {
		return ref.equals(exp);
	}
}
