/*
 * Keeps a stack of property layers, each tagged with a document version, and exposes only the
 * layers up to a chosen current version. Layers are appended in non-decreasing version order, and
 * setCurrentDocVersion picks the last visible layer. Lookups walk from that layer back to the
 * first, so newer layers shadow older ones. clear discards the layers from a version onward.
 */
package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.util.ArrayUtils;

public class PropertiesHolder extends ElementProperties {
	private static final long serialVersionUID = 4857380947329078040L;

	/**
	 * _properties and _versions are parallel; only the first _size slots are in use.
	 */
	ElementProperties[] _properties = new ElementProperties[1];

	int[] _versions = new int[1];

	int _size;

	int _currentDocVerIndex; // Not valid if _size == 0. When _size > 0, its

	// value is between 0 (inclusive) and _size (exclusive), indicating the

	// "current document version" at a time.

	public PropertiesHolder(ElementProperties elementProperties, int version) {

		_properties[0] = elementProperties;

		_versions[0] = version;

		_size = 1;

		_currentDocVerIndex = 0;

	}

	private void ensureCapacity(int newSize) {

		// Grows to exactly newSize, so each append beyond capacity copies both arrays.
		if (_versions.length < newSize) {

			int[] versions = new int[newSize];

			ElementProperties[] properties = new ElementProperties[newSize];

			System.arraycopy(_versions, 0, versions, 0, _size);

			System.arraycopy(_properties, 0, properties, 0, _size);

			_versions = versions;

			_properties = properties;

		}

	}

	public void addProperties(ElementProperties props, int docVersion) {

		int size = _size;

		// A layer older than the last one is ignored without notice, which keeps _versions sorted
		// for the binary searches.
		if (size == 0 || _versions[size - 1] <= docVersion) {

			ensureCapacity(size + 1);

			_properties[size] = props;

			_versions[size] = docVersion;

			_size++;

		}
	}

	public void clear(int version) {

		int idx = ArrayUtils.binarySearch(_versions, version, 0, _size);

		// Slots are nulled so the dropped layers are no longer referenced.
		for (int slot = idx; slot < _size; slot++)

			_properties[slot] = null;

		_size = idx;

	}

	@Override
	public ElementProperties clone() {
		try {
			HashMapElementProperties properties = new HashMapElementProperties();
			if (_size > 0) {
				for (int i = 0; i <= _currentDocVerIndex; i++) {
					_properties[i].copyPropertiesTo(properties);
				}
			}
			return properties;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void copyPropertiesTo(HashMapElementProperties hashmapelementproperties) {

		for (int i = 0; i <= _currentDocVerIndex; i++)

			_properties[i].copyPropertiesTo(hashmapelementproperties);

	}

	@Override
	public Property getPropertyImpl(int name) {
		if (_size == 0)

			return null;
		Property ret = null;

		// Searching downward from the current layer makes the newest visible definition win;
		// layers above the current version are not consulted.
		for (int i = _currentDocVerIndex; i >= 0; --i) {

			ret = _properties[i].getPropertyImpl(name);

			if (ret != null) {

				return ret;

			}

		}

		return null;

	}

	@Override
	public boolean isEmpty() {
		if (_size == 0)
			return true;

		for (int i = _currentDocVerIndex; i >= 0; --i) {

			if (!_properties[i].isEmpty()) {

				return false;

			}

		}

		return true;

	}

	void setCurrentDocVersion(int version) {

		int index = ArrayUtils.binarySearch(_versions, version, 0, _size);

		// Example: with versions [1, 3, 3, 5] and version 4, a search yielding 3 finds versions[3]
		// is 5, so the index drops to 2, the last layer with version 3.
		if (index == _size || _versions[index] > version) {

			// step back to the last entry whose version does not exceed the requested one

			index--;

		}

		// advance to the last entry that has exactly the requested version

		while (index < _size - 1 && _versions[index + 1] == version) {

			index++;

		}

		_currentDocVerIndex = index;

	}

	@Override
	public String toString() {

		return clone().toString();

	}

	@Override
	public HashMapElementProperties compareTo(HashMapElementProperties elementProperties) {
		HashMapElementProperties dest = new HashMapElementProperties();
		if (_size > 0) {
			// Unlike clone, this merges every stored layer, including any above the current
			// version, before comparing.
			for (int i = 0; i < _size; i++) {
				_properties[i].copyPropertiesTo(dest);
			}
			dest = dest.compareTo(elementProperties);
		}
		return dest;
	}

}
