/*
 * Stores element properties in a sparse array keyed by int property ids, and gives subclasses one
 * hook, isValidProperty, to limit which value types each key may hold. setProperty checks that
 * hook before storing, and getPropertyImpl reads values back. copyPropertiesTo, clone and
 * addNotSet move entries between instances, and toString prints every entry for logging.
 */
package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.util.SerializableSparseArray;

public class HashMapElementProperties extends ElementProperties {
	private static final long serialVersionUID = 1969728616862648505L;
	protected SerializableSparseArray properties;

	/**
	 * Copies the given properties from props, but only those that are not
	 * already set here.
	 * 
	 * @param props
	 *            source of the property values
	 */
	public void addNotSet(ElementProperties props, int[] properties) {
		// A key is copied only when this instance returns null for it and props has a non-null
		// value, so values already set here win; keys missing from both stay unset.
		for (int key : properties) {
			if (getProperty(key) == null) {
				Property val = props.getProperty(key);
				if (val != null) {
					setProperty(key, val);
				}
			}
		}
	}

	public HashMapElementProperties() {
		super();
		properties = new SerializableSparseArray(5);
	}

	@Override
	public ElementProperties clone() {
		// The clone gets its own sparse array sized to the current entry count, so later puts or
		// removes on either instance don't reach the other's map.
		HashMapElementProperties ret = (HashMapElementProperties) super.clone();
		int propsCount = properties.size();
		ret.properties = new SerializableSparseArray(propsCount);
		copyPropertiesTo(ret);
		return ret;
	}

	@Override
	public void copyPropertiesTo(
			HashMapElementProperties hashMapElementProperties) {
		int propsCount = properties.size();
		// Entries are put one by one, so keys already in the target are overwritten and target
		// keys absent here are kept.
		for (int i = 0; i < propsCount; i++) {
			int k = properties.keyAt(i);
			Property v = (Property) properties.valueAt(i);

			hashMapElementProperties.properties.put(k, v);
		}
	}

	@Override
	public final Property getPropertyImpl(int name) {
		return (Property) properties.get(name);
	}

	@Override
	public boolean isEmpty() {
		return properties.size() == 0;
	}

	/**
	 * The base rule accepts any value; subclasses override it with a per-key type table.
	 */
	public boolean isValidProperty(int name, Property value) {
		return true;
	}

	public void removeAll() {
		properties.clear();
	}

	public final void removeProperty(int name) {
		properties.delete(name);
	}

	public final void setProperty(int name, Property value) {
		// Property.NULL skips the type check, so any key may be set to NULL even where its table
		// type would reject it; any other value failing isValidProperty throws and leaves the map
		// unchanged.
		if (!Property.NULL.equals(value) && !isValidProperty(name, value)) {
			throw new IllegalArgumentException("Wrong property.");
		}
		properties.put(name, value);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();

		int propsCount = properties.size();
		for (int i = 0; i < propsCount; i++) {
			int k = properties.keyAt(i);
			Property v = (Property) properties.valueAt(i);

			// Falls back to the numeric key when no name is registered, so key 999 holding
			// IntProperty 7 prints as "999=I(7)".
			String name = PropertyNames.getInstance().propertyName(k);
			if (name == null) {
				builder.append(k);
			} else {
				builder.append(name);
			}
			builder.append("=");
			builder.append(v.toString());
			// change line to better log readability
			builder.append("\n");
		}

		return builder.toString();
	}
}
