/*
 * Wraps a ReferenceProperty so it can be stored as a Property, forwarding theme-based property
 * lookup and the style color to the wrapped reference.
 */
package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.model.objects.Theme;

public class ThemeableReferenceProperty<T extends Property> implements Property {

	private static final long serialVersionUID = -5502424321291399737L;

	public static <T extends Property> ThemeableReferenceProperty<T> create(ReferenceProperty<T> ref) {
		return new ThemeableReferenceProperty<T>(ref);
	}
	
	public ThemeableReferenceProperty(ReferenceProperty<T> ref) {
		this.ref = ref;
	}
	
	private ReferenceProperty<T> ref;
	
	public T getProperty(Theme theme) {
		return this.ref.getProperty(theme);
	}
	
	public ColorProperty getStyleColor() {
		return this.ref.getStyleColor();
	}
	
	@Override
	public boolean equals(Property property) {
		boolean result = false; 
		if (ThemeableReferenceProperty.class.isInstance(property)) {
			ThemeableReferenceProperty<?> other = (ThemeableReferenceProperty<?>)(property);
			// Equality is identity of the wrapped ReferenceProperty, so two wrappers around
			// distinct reference objects do not match even if those references hold the same data.
			if (other.ref == this.ref) 
				result = true;
		}
		return result;
	}
}
