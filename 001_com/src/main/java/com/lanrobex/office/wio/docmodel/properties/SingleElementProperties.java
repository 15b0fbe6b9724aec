/*
 * Read-only ElementProperties holding exactly one name and value pair.
 */
package com.lanrobex.office.wio.docmodel.properties;

public class SingleElementProperties extends ElementProperties {

	int _propertyName;

	Property _value;

	private static final long serialVersionUID = 8513339656266782441L;

	public SingleElementProperties(int propertyName, Property value) {
		_propertyName = propertyName;
		_value = value;
	}

	@Override
	public HashMapElementProperties compareTo(HashMapElementProperties other) {
		return null;
	}

	@Override
	public void copyPropertiesTo(HashMapElementProperties properties) {
		// Adds the single entry to the target without removing its other entries.
		properties.setProperty(_propertyName, _value);
	}

	@Override
	public Property getPropertyImpl(int name) {
		// Any other name gives null, the same as a missing entry.
		if (name != _propertyName) {
			return null;
		}
		return _value;
	}

	@Override
	public boolean isEmpty() {
		// Always reports non-empty, even when _value is null.
		return false;
	}

}
