package com.lanrobex.office.powerpoint.properties;

/**
 * A value of a presentation element's properties (size, colour, fill, geometry ...), compared by
 * value; NULL marks a key that is present without a value.
 */
public interface Property {

	Property NULL = new Property() {
		@Override
		public boolean equals(Property property) {
			// NULL equals only itself, so a value is never mistaken for an absent one.
			return property == this;
		}

		@Override
		public String toString() {
			return "NULL";
		}
	};

	/**
	 * This compares properties by value; it is separate from Object.equals and hashCode.
	 */
	boolean equals(Property property);
}
