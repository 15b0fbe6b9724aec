package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.PPTContext;

/**
 * A table's style, looked up when it is used: from the presentation's table styles by id, or held directly.
 */
public abstract class TableStyleReferenceProperty<T extends Property> implements Property {
	private static final long serialVersionUID = 1L;

	public abstract T getTableStyle(PPTContext context);

	@Override
	public boolean equals(Property property) {
		// Equality is by identity, and the direct reference below keeps it, so two direct
		// references to one style are unequal.
		return property == this;
	}

	public static <T extends Property> TableStyleReferenceProperty<T> createDirectRef(final T property) {
		return new TableStyleReferenceProperty<T>() {
			private static final long serialVersionUID = 1L;

			@Override
			public T getTableStyle(PPTContext context) {
				// The context is ignored; the style held is returned as it is.
				return property;
			}
		};
	}
}
