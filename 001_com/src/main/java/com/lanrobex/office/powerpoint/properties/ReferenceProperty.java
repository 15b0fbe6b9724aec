package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.model.objects.Theme;

import javax.annotation.CheckForNull;

/**
 * A property that is looked up when it is used: a theme's style by index (a:fillRef, a:lnRef,
 * a:fontRef ...), or a value held directly. Two references are equal only when they are the same one,
 * except direct ones, which compare their values.
 */
public abstract class ReferenceProperty<T extends Property> implements Property {
	private static final long serialVersionUID = 1L;

	/** The referenced property in the given theme. */
	public abstract T getProperty(Theme theme);

	/** The colour that the reference puts into its style (the phClr placeholder), null if none. */
	@CheckForNull
	public ColorProperty getStyleColor() {
		return null;
	}

	@Override
	public boolean equals(Property property) {
		return property == this;
	}

	/** A reference to a property held here, whatever the theme. */
	public static <T extends Property> ReferenceProperty<T> createDirectRef(T property) {
		return new DirectRef<T>(property);
	}

	private static class DirectRef<T extends Property> extends ReferenceProperty<T> {
		private static final long serialVersionUID = 1L;
		private final T property;

		DirectRef(T property) {
			this.property = property;
		}

		@Override
		public T getProperty(Theme theme) {
			return property;
		}

		@Override
		public boolean equals(Property other) {
			if (other == this) {
				return true;
			}
			if (!(other instanceof DirectRef)) {
				return false;
			}
			Property value = ((DirectRef<?>) other).property;
			return property == null ? value == null : value != null && property.equals(value);
		}

		@Override
		public String toString() {
			return "REF(" + property + ")";
		}
	}
}
