/*
 * Gives subclass formatters their comparisons: text arguments are first parsed with the subclass's
 * valueOf, then the parsed values are compared with equals.
 */
package com.lanrobex.office.opc.base;

public abstract class BaseFormatter<T> implements ITypeFormatter<T> {
	private static final long serialVersionUID = 806750157852230373L;

	@Override
	public boolean equals(T ref, T exp) {
		return ref.equals(exp);
	}

	@Override
	public boolean equals(T ref, String exp) {
		return equals(ref, valueOf(exp));
	}

	@Override
	public boolean equals(String ref, String exp) {
		return equals(valueOf(ref), valueOf(exp));
	}
}
