/*
 * Variant whose copy replaces the target's contents with the one entry, and whose lookups answer
 * Property.NULL instead of null for every other name.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class SingleNullElementProperties extends SingleElementProperties {

	private static final long serialVersionUID = 1L;

	public SingleNullElementProperties(int propertyName, Property value) {
		super(propertyName, value);
	}

	@Override
	public void copyPropertiesTo(HashMapElementProperties properties) {
		properties.removeAll();
		super.copyPropertiesTo(properties);
	}

	@Override
	public Property getPropertyImpl(int name) {
		Property p = super.getPropertyImpl(name);
		if (p == null) {
			p = Property.NULL;
		}
		return p;
	}

}
