/*
 * Provides a single property set with no entries: every lookup returns null, copying adds nothing,
 * clone returns the same INSTANCE, and equals accepts any EmptyProperties object.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class EmptyProperties extends ElementProperties {
	private static final long serialVersionUID = 1L;
	public static EmptyProperties INSTANCE = new EmptyProperties();

	/**
	 * Forces Singleton pattern.
	 */
	private EmptyProperties() {
	}

	@Override
	public ElementProperties clone() {
		return INSTANCE;
	}

	@Override
	public void copyPropertiesTo(HashMapElementProperties properties) {
	}

	@Override
	public boolean equals(Object obj) {
		return(obj instanceof EmptyProperties);
	}

	@Override
	public Property getPropertyImpl(int propertyid) {
		return null;
	}

	@Override
	public boolean isEmpty() {
		return true;
	}

	@Override
	public String toString() {
		return "{no properties}";
	}

	@Override
	public HashMapElementProperties compareTo(
			HashMapElementProperties elementProperties) {
		// Returns null whatever set is passed in.
		return null;
	}

}
