/*
 * Wraps a TableStyleReferenceProperty so it can be stored as a Property. getTableStyle forwards to
 * the wrapped reference, and equals treats two wrappers as equal only when they hold the very same
 * ref object.
 */
package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.PPTContext;

public class TableStyleableReferenceProperty<T extends Property> implements Property {
	private static final long serialVersionUID = 2542034758962672889L;

	public TableStyleableReferenceProperty(TableStyleReferenceProperty<T> ref) {
		this.ref = ref;
	}

	public static <T extends Property> TableStyleableReferenceProperty<T> create(TableStyleReferenceProperty<T> ref) {
		return new TableStyleableReferenceProperty<T>(ref);
	}

	public T getTableStyle(PPTContext context) {
		return ref.getTableStyle(context);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Property property) {
		// A null or differently typed property fails isInstance and gives false; the generic type
		// argument is not checked at runtime.
		if (TableStyleableReferenceProperty.class.isInstance(property)) {
			TableStyleableReferenceProperty<T> other = (TableStyleableReferenceProperty<T>) property;
			return other.ref == this.ref;
		}
		return false;
	}

	private TableStyleReferenceProperty<T> ref;

}
