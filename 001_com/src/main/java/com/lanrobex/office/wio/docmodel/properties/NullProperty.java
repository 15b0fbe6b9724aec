package com.lanrobex.office.wio.docmodel.properties;

/**
 * The value of an id that is set to nothing: it hides an inherited value.
 */
public class NullProperty extends Property {
	private static final long serialVersionUID = 1L;

	public static final NullProperty NULL = new NullProperty();

	private NullProperty() {
	}

	@Override
	public boolean equals(Property property) {
		// Equality is by identity, which holds because only one instance ever exists.
		return property == this;
	}

	@Override
	public NullProperty clone() {
		// Cloning returns the shared instance itself, never a new one.
		return this;
	}

	/**
	 * Deserialization hands back the shared NULL, so identity equality keeps working.
	 */
	private Object readResolve() {
		return NULL;
	}

	@Override
	public String toString() {
		return "NULL";
	}
}
