package com.lanrobex.office.wio.docmodel.properties;

import java.io.Serializable;

/**
 * A value of a text element's properties (size, colour, width ...), compared by value with
 * {@link #equals(Property)}; {@link #NULL} marks an id that is present without a value.
 */
public abstract class Property implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	public static final Property NULL = NullProperty.NULL;

	public abstract boolean equals(Property property);

	@Override
	public boolean equals(Object obj) {
		// Anything that is not a Property is never equal. Otherwise the subclass's value
		// comparison decides.
		return obj instanceof Property && equals((Property) obj);
	}

	@Override
	public Property clone() throws CloneNotSupportedException {
		return (Property) super.clone();
	}
}
