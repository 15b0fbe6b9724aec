/*
 * Stores element properties in a sparse array keyed by integer property id, and supports merging,
 * copying and diffing them. Every write goes through setProperty, which asks isValidProperty
 * first; here that method accepts everything, so only overriding subclasses reject values, and
 * Property.NULL is never checked. clone gives the copy a fresh array and refills it through
 * copyPropertiesTo. compareTo builds a new set that holds only the values that differ between two
 * sets.
 */
package com.lanrobex.office.wio.docmodel.properties;

import com.lanrobex.office.util.SerializableSparseArray;

public class HashMapElementProperties extends ElementProperties {

	private static final long serialVersionUID = 1969728616862648505L;

	// Property values keyed by property id.
	protected SerializableSparseArray _properties = new SerializableSparseArray(5);

	/**
	 * Fills in only the ids for which getProperty returns null here, so values already set win
	 * over those in props; ids missing from props are skipped rather than stored as null.
	 */
	public void addNotSet(ElementProperties props, int[] properties) {
		for (int propName : properties) {
			if (getProperty(propName) == null) {
				Property prop = props.getProperty(propName);
				if (prop != null)
					setProperty(propName, prop);
			}
		}
	}

	@Override
	public ElementProperties clone() {
		// The copy gets a new array sized to the current count before the copy step, so the puts
		// in copyPropertiesTo land in the copy's own array and not in this set's.
		HashMapElementProperties copy = (HashMapElementProperties) super.clone();
		int propsCount = _properties.size();
		copy._properties = new SerializableSparseArray(propsCount);
		copyPropertiesTo(copy);
		return copy;
	}
	
	@Override
	public void copyPropertiesTo(HashMapElementProperties hashMapProps) {
		int propsCount = _properties.size();
		// Walks the entries by index; a key the target already holds is overwritten with this
		// set's value.
		for (int i = 0; i < propsCount; i++) {
			int k = _properties.keyAt(i);
			Property v = (Property) _properties.valueAt(i);
			hashMapProps._properties.put(k, v);
		}
	}
	
	@Override
	public final Property getPropertyImpl(int name) {
		return (Property) _properties.get(name);
	}

	@Override
	public boolean isEmpty() {
		return _properties.size() == 0;
	}
	
	public boolean isValidProperty(int name, Property value) {
		return true;
	}

	public void removeAll() {
		_properties.clear();
	}

	public final void removeProperty(int name) {
		_properties.delete(name);
	}

	public void setProperty(int name, Property value) {
		// Property.NULL skips validation; any other rejected value throws before anything is
		// stored, leaving the array unchanged.
		if (!Property.NULL.equals(value) &&!isValidProperty(name, value)) {
			throw new IllegalArgumentException("Wrong property.");
		}

		_properties.put(name, value);
	}

@Override
public String toString() {
		StringBuilder builder = new StringBuilder();
		int propsCount = _properties.size();
		for(int i = 0; i < propsCount; i++)
		{
			int k = _properties.keyAt(i);
			Property v = (Property) _properties.valueAt(i);
			// Ids with no known name print as the number itself, giving one "id=value" line per
			// entry.
			String name = PropertyNames.propertyName(k);
			if (name == null)
				builder.append(k);
			else
				builder.append(name);
			builder.append("=");
			builder.append(v.toString());
			builder.append("\n");
		}
		return builder.toString();
	
	}
@Override
public HashMapElementProperties compareTo(HashMapElementProperties properties){
	HashMapElementProperties spanProperties = new HashMapElementProperties();
	int i = 0, k;
	for(;i < properties._properties.size(); i++){
		k = properties._properties.keyAt(i);
		if(this._properties.get(k) == null){
			spanProperties.setProperty(k, (Property) properties._properties.get(k));
		}
		else {
			if(!((Property) properties._properties.get(k)).equals((Property) this._properties.get(k))){
				spanProperties.setProperty(k, (Property) properties._properties.get(k));
			}
		}
	}
	for(i = 0; i < this._properties.size(); i++){
		k = this._properties.keyAt(i);
		if(properties._properties.get(k) == null){
			if(!((Property) this._properties.get(k)).equals(SpanProperties.DEFAULTS.getProperty(k))){
				spanProperties.setProperty(k, (Property) this._properties.get(k));				
			}
		}
		else {
			if(!((Property) this._properties.get(k)).equals((Property) properties._properties.get(k))){
				spanProperties.setProperty(k, (Property) this._properties.get(k));
			}
		}
	}
	return spanProperties;
}
}
